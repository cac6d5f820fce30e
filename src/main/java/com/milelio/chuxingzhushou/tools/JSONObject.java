/*
 * Parses through org.json, but getString rethrows any lookup error as the tools JSONException,
 * keeping only its message.
 */
package com.milelio.chuxingzhushou.tools;

/**
 * 服务器回复的JSON对象，解析交给org.json
 */
public class JSONObject extends org.json.JSONObject {

	public JSONObject(String json) throws org.json.JSONException {
		super(json);
	}

	@Override
	public String getString(String name) throws JSONException {
		try {
			return super.getString(name);
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage());
		}
	}
}
