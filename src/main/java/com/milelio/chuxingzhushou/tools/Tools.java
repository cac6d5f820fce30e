/*
 * Static helpers for opening a browser, splitting coordinate strings, looking up drawables by
 * name, checking the network, showing or hiding the soft keyboard on LogicFace.currentActivity,
 * finding a minimum and sizing the status bar.
 */
package com.milelio.chuxingzhushou.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.milelio.chuxingzhushou.R;
import com.milelio.chuxingzhushou.fusion.FusionField;
import com.milelio.chuxingzhushou.logic.LogicFace;

import java.util.Vector;

/**
 * 工具方法
 */
public class Tools {

	/**
	 * 用浏览器打开网址
	 */
	public static void startBrowser(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		context.startActivity(intent);
	}

	/**
	 * "[lat,lng]:[lat,lng]" 分成各个 "[lat,lng]"
	 */
	public static String[] getArray(String data) {
		return data.split(":");
	}

	public static String getLat(String info) {
		// For "[39.9,116.3]" the text from index 1 up to the comma gives "39.9"; input with no
		// comma makes substring throw.
		return info.substring(1, info.indexOf(','));
	}

	public static String getLon(String info) {
		// For "[39.9,116.3]" this gives "116.3": from after the comma up to, but excluding, the
		// last character, the closing bracket.
		return info.substring(info.indexOf(',') + 1, info.length() - 1);
	}

	/**
	 * 按名字取图片id，如"mark3"
	 */
	public static int getImage(String name) {
		try {
			// Reads the static int field of that name by reflection; getInt(null) works because
			// the field is static.
			return R.drawable.class.getField(name).getInt(null);
		} catch (Exception e) {
			// Any failure, such as an unknown name like "mark99", falls back to the plain mark
			// image.
			return R.drawable.mark;
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network (null) and a network that is not yet connected both count as
		// unavailable.
		return info != null && info.isConnected();
	}

	public static void hideKeyboard() {
		Activity activity = LogicFace.currentActivity;
		// Does nothing when no activity is current or nothing in it has focus.
		View view = activity == null ? null : activity.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static void showKeyboard() {
		Activity activity = LogicFace.currentActivity;
		View view = activity == null ? null : activity.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/**
	 * 最小值的下标
	 */
	public static int getMinIndex(Vector<Float> data) {
		// Only strictly smaller values replace the index, so ties keep the earlier one; an empty
		// vector also returns 0, which is then no valid index.
		int index = 0;
		for (int i = 1; i < data.size(); i++) {
			if (data.get(i) < data.get(index)) {
				index = i;
			}
		}
		return index;
	}

	/**
	 * 状态栏高度（25dp）
	 */
	public static int getStatusHeight() {
		// Density 1.5 gives 37.5, which is rounded up to 38 pixels.
		return (int) Math.ceil(25 * FusionField.density);
	}
}
