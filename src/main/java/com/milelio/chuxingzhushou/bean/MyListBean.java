/*
 * One page of place results plus the token that requests the next page. The list starts empty
 * rather than null.
 */
package com.milelio.chuxingzhushou.bean;

import java.util.ArrayList;

/**
 * 一页搜索结果和下一页的标记（没有下一页时为null）
 */
public class MyListBean {
	public ArrayList<KMLBean> dataList = new ArrayList<KMLBean>();
	public String nextPageToken;
}
