/*
 * One place as shown in lists and favorites, with distance and direction already formatted as
 * text. It is Serializable with a fixed serialVersionUID, and id holds the favorite row id once
 * FavoriteLogic stores or reads it.
 */
package com.milelio.chuxingzhushou.bean;

import java.io.Serializable;

/**
 * 列表中的一个地点
 */
public class ListItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	public String name;
	public String distance;
	public String direction;
	public String address_qu;
	public String address_lu;
	public String reference;
	public double latitude;
	public double longitude;
	public boolean isShowed;
}
