/*
 * Starts a screen for the given class, optionally with int, string or Serializable extras. Every
 * start goes through forward, which first adds one to the shared LogicFace.listCount page counter.
 */
package com.milelio.chuxingzhushou.tools;

import android.app.Activity;
import android.content.Intent;

import com.milelio.chuxingzhushou.logic.LogicFace;

import java.io.Serializable;

/**
 * 页面跳转，每次跳转在 LogicFace.listCount 中记一页
 */
public class IntentUtils {

	public static void pageForwardWithParameter(Activity activity, Class<?> cls, String key,
			int value) {
		Intent intent = new Intent(activity, cls);
		intent.putExtra(key, value);
		forward(activity, intent);
	}

	public static void pageForwardWithParameter(Activity activity, Class<?> cls, String key,
			String value) {
		Intent intent = new Intent(activity, cls);
		intent.putExtra(key, value);
		forward(activity, intent);
	}

	/**
	 * Sets no flags or extras; the new screen starts and is counted like any other.
	 */
	public static void pageForwardNoHistory(Activity activity, Class<?> cls) {
		forward(activity, new Intent(activity, cls));
	}

	public static void pageForwardWithObject(Activity activity, Class<?> cls, String key,
			Serializable object, String intKey, int intValue, String stringKey, String stringValue) {
		Intent intent = new Intent(activity, cls);
		intent.putExtra(key, object);
		intent.putExtra(intKey, intValue);
		intent.putExtra(stringKey, stringValue);
		forward(activity, intent);
	}

	private static void forward(Activity activity, Intent intent) {
		// The count rises before the start, so it has already grown if startActivity throws.
		LogicFace.listCount++;
		activity.startActivity(intent);
	}
}
