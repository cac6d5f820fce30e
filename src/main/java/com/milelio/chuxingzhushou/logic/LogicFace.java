/*
 * Holds state shared across pages as statics: the current activity, page depth, current and target
 * location, live-view places, address history, a daemon timer and the sound player. init copies
 * screen size, density and locale into FusionField and creates the sound player once.
 * initLocationInfo takes the last known GPS fix, falls back to network, and sends a coordinate
 * lookup. With no fix it shows a toast and, only when called from CircleActivity, waits for the
 * first location update and then sends message 0 to that page's handler.
 */
package com.milelio.chuxingzhushou.logic;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.milelio.chuxingzhushou.R;
import com.milelio.chuxingzhushou.activity.CircleActivity;
import com.milelio.chuxingzhushou.bean.AddressBean;
import com.milelio.chuxingzhushou.bean.ListItem;
import com.milelio.chuxingzhushou.bean.MyTextView;
import com.milelio.chuxingzhushou.fusion.FusionField;
import com.milelio.chuxingzhushou.tools.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

/**
 * 全局状态与初始化
 */
public class LogicFace {

	/**
	 * 当前显示的页面
	 */
	public static Activity currentActivity;

	/**
	 * 页面栈中首页之上的页面数
	 */
	public static int listCount = 0;

	/**
	 * It is created once in init on the application context, so later activities reuse it.
	 */
	public static SoundPlayer soundplayer;

	/**
	 * 当前位置和目标位置
	 */
	public static AddressBean addressBean = new AddressBean();
	public static AddressBean targetAddressBean = new AddressBean();

	public static int screenWidth;
	public static int screenHeight;

	/**
	 * 实景页面要显示的地点
	 */
	public static ArrayList<ListItem> ars = new ArrayList<ListItem>();

	/**
	 * 请求超时计时器
	 */
	public static Timer timer = new Timer(true);

	/**
	 * 改变位置的地址记录
	 */
	public static List<String> addressList = new ArrayList<String>();

	/**
	 * 是否已提示过连接被重置
	 */
	public static boolean isResetShown = false;

	/**
	 * 首页显示地址的文本框
	 */
	private static MyTextView textView;

	/**
	 * 等待位置的监听器
	 */
	private static LocationListener locationListener;

	public static void init(Activity activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		FusionField.density = dm.density;
		FusionField.screenW = dm.widthPixels;
		// The status bar height is subtracted so screenH is the usable area. screenWidth and
		// screenHeight keep the full display size.
		FusionField.screenH = dm.heightPixels - Tools.getStatusHeight();
		Locale locale = activity.getResources().getConfiguration().locale;
		FusionField.lan = locale.getDisplayLanguage();
		// Only the language code is compared, so both zh_CN and zh_TW count as Chinese.
		FusionField.isChinese = "zh".equals(locale.getLanguage());
		if (soundplayer == null) {
			soundplayer = new SoundPlayer(activity.getApplicationContext());
		}
	}

	/**
	 * 返回上一页面
	 */
	public static void back() {
		// This only decrements the counter. Callers keep it paired with each page opened above the
		// home page.
		listCount--;
	}

	public static void setTextView(MyTextView view) {
		textView = view;
	}

	/**
	 * 取设备当前位置，并查询其地址
	 */
	public static void initLocationInfo(Activity activity) {
		final LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		Location location = null;
		try {
			// GPS is preferred, and the network fix is used only when GPS has none. A missing
			// permission is caught and handled the same as having no fix.
			location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location == null) {
				location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		if (location != null) {
			addressBean.latitude = location.getLatitude();
			addressBean.longitude = location.getLongitude();
			// The address reply goes to the handler registered with GetAddressLogic.
			GetAddressLogic.getInstance().sendGetAddressRequest(addressBean.latitude, addressBean.longitude);
			return;
		}
		Toast.makeText(activity, R.string.gps_error, Toast.LENGTH_LONG).show();
		// 等待位置：到来后通知首页，首页的checkGPS再次调用本方法，这时已有位置
		if (activity instanceof CircleActivity) {
			final Handler handler = ((CircleActivity) activity).msgHandler;
			// Only one listener waits at a time, so an earlier one is removed before it is
			// replaced.
			if (locationListener != null) {
				lm.removeUpdates(locationListener);
			}
			locationListener = new LocationListener() {
				public void onLocationChanged(Location l) {
					// One fix is enough. The listener unregisters and clears the static before it
					// notifies the page.
					lm.removeUpdates(this);
					locationListener = null;
					handler.sendEmptyMessage(0);
				}

				public void onStatusChanged(String provider, int status, Bundle extras) {
				}

				public void onProviderEnabled(String provider) {
				}

				public void onProviderDisabled(String provider) {
				}
			};
			try {
				// Providers the device lacks are skipped. A 0 ms / 0 m request reports the first
				// fix as soon as either provider has one.
				for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
					if (lm.getAllProviders().contains(provider)) {
						lm.requestLocationUpdates(provider, 0, 0, locationListener);
					}
				}
			} catch (SecurityException e) {
				e.printStackTrace();
			}
		}
	}
}
