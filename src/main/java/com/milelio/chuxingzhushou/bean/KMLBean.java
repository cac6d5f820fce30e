/*
 * One place from a search reply: its name, address text, reference for detail lookups, and
 * coordinates.
 */
package com.milelio.chuxingzhushou.bean;

/**
 * 地点搜索返回的一个地点
 */
public class KMLBean {
	public String name;
	/**
	 * 地址："区,路"
	 */
	public String vicinity;
	public String reference;
	public double latitude;
	public double longitude;
}
