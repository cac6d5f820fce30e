/*
 * A recommended app's name, link and icon. The icon stays null until its download finishes.
 */
package com.milelio.chuxingzhushou.bean;

import android.graphics.Bitmap;

/**
 * 推荐应用：名称、地址、图标
 */
public class TuiSongBean {
	public String name;
	public String url;
	public Bitmap icon;
}
