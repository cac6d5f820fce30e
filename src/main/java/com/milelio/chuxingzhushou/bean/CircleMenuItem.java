/*
 * Package-private holder for one menu item's x and y position on the circular menu.
 */
package com.milelio.chuxingzhushou.bean;

/**
 * 圆形菜单上的一个菜单项位置
 */
class CircleMenuItem {
	float x;
	float y;
}
