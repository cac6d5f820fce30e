/*
 * Pairs a list place with its angle from north for the live view. The no-argument constructor
 * leaves item null.
 */
package com.milelio.chuxingzhushou.bean;

/**
 * 实景中的一个地点：相对正北的角度和地点
 */
public class ArBean {
	public double angles;
	public ListItem item;

	public ArBean() {
	}

	public ArBean(double angles, ListItem item) {
		this.angles = angles;
		this.item = item;
	}
}
