/*
 * Checked JSON error thrown by the tools JSONObject getString.
 */
package com.milelio.chuxingzhushou.tools;

/**
 * JSON取值出错
 */
public class JSONException extends org.json.JSONException {

	public JSONException(String message) {
		super(message);
	}
}
