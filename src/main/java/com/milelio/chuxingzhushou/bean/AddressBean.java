/*
 * Holds a location as latitude and longitude plus its readable address.
 */
package com.milelio.chuxingzhushou.bean;

/**
 * 位置：经纬度和地址
 */
public class AddressBean {
	public double latitude;
	public double longitude;
	public String address;
}
