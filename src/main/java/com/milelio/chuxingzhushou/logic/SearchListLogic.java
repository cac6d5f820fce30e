/*
 * Searches for places near LogicFace.addressBean one page at a time and fetches a place's phone
 * number. Both requests go through send, which wraps the handler registered at that moment. The
 * wrapper closes the progress dialog and then either forwards a copy of the reply or, for a detail
 * request that failed, shows a timeout toast. parseKMLArray turns a search reply into KMLBeans
 * plus the next-page token. parseKMLList converts those into display items with distance and
 * compass direction from the current location.
 */
package com.milelio.chuxingzhushou.logic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.milelio.chuxingzhushou.R;
import com.milelio.chuxingzhushou.bean.KMLBean;
import com.milelio.chuxingzhushou.bean.ListItem;
import com.milelio.chuxingzhushou.bean.MyListBean;
import com.milelio.chuxingzhushou.fusion.FusionField;
import com.milelio.chuxingzhushou.service.json.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 地点搜索和地点详情
 */
public class SearchListLogic {

	private static SearchListLogic instance;

	/**
	 * 方向文字，按方位角每45度一个：北、东北、东、东南、南、西南、西、西北
	 */
	private static final int[] DIRECTIONS = { R.string.n, R.string.EN, R.string.E, R.string.ES,
			R.string.S, R.string.WS, R.string.W, R.string.WN };

	private Handler handler;
	private ProgressDialog progressDialog;

	public static synchronized SearchListLogic getInstance() {
		if (instance == null) {
			instance = new SearchListLogic();
		}
		return instance;
	}

	/**
	 * 下一个请求的结果发给这个handler
	 */
	public void registerHandler(Handler handler) {
		this.handler = handler;
	}

	public void initProgressDialog(Activity activity) {
		closeProgressDialog();
		progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.processing));
	}

	public void closeProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * 搜索当前位置附近的地点；listBean为上一页的结果（第一页为null），没有下一页时不再请求
	 */
	public void sendGetListRequest(String key, int lastItem, MyListBean listBean) {
		// A null listBean means the first page. A previous page with no token means the end, and
		// the dialog is closed here because no reply will come to close it.
		if (listBean != null && listBean.nextPageToken == null) {
			closeProgressDialog();
			return;
		}
		String url = FusionField.SERVER_URL + "/place/search?location=" + LogicFace.addressBean.latitude
				+ "," + LogicFace.addressBean.longitude + "&keyword=" + encode(key) + "&key="
				+ encode(FusionField.API_KEY);
		if (listBean != null) {
			// The token is sent back exactly as the previous page returned it, URL-encoded.
			url += "&pagetoken=" + encode(listBean.nextPageToken);
		}
		send(url, false);
	}

	/**
	 * 地点详情（电话）
	 */
	public void sendShopRequest(String reference) {
		send(FusionField.SERVER_URL + "/place/details?reference=" + encode(reference) + "&key="
				+ encode(FusionField.API_KEY), true);
	}

	/**
	 * 结果先到这里：关闭进度框，再交给发请求时注册的handler。详情页的handler只接受回复，出错时在这里提示
	 */
	private void send(String url, final boolean shop) {
		// The handler is captured now, so a page that registers later does not receive this reply.
		final Handler target = handler;
		Request request = new Request(url);
		// The no-argument Handler binds to the calling thread's looper, so send must run on a
		// thread that has one.
		request.setHandler(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				closeProgressDialog();
				if (shop && msg.what != 300) {
					Toast.makeText(LogicFace.currentActivity, R.string.timeout_tip, Toast.LENGTH_LONG).show();
				} else if (target != null) {
					// Message.obtain copies the reply because the original is recycled once this
					// handleMessage returns. dispatchMessage runs the target's code right away on
					// this thread.
					target.dispatchMessage(Message.obtain(msg));
				}
			}
		});
		request.sendKmlRequest();
	}

	/**
	 * Package-private and also used by GetAddressLogic. UTF-8 support is required of every Java
	 * platform, so the raw-text fallback is not reached in practice.
	 */
	static String encode(String text) {
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}

	/**
	 * 解析一页搜索结果；状态不是OK时列表为空
	 */
	public MyListBean parseKMLArray(Object object) {
		MyListBean bean = new MyListBean();
		// Any status other than OK gives an empty page with a null token, which sendGetListRequest
		// then treats as the last page.
		if (!(object instanceof JSONObject) || !"OK".equals(((JSONObject) object).optString("status"))) {
			return bean;
		}
		JSONObject json = (JSONObject) object;
		try {
			JSONArray results = json.getJSONArray("results");
			for (int i = 0; i < results.length(); i++) {
				JSONObject place = results.getJSONObject(i);
				JSONObject location = place.getJSONObject("geometry").getJSONObject("location");
				KMLBean kml = new KMLBean();
				kml.name = place.optString("name");
				kml.vicinity = place.optString("vicinity");
				kml.reference = place.optString("reference");
				kml.latitude = location.getDouble("lat");
				kml.longitude = location.getDouble("lng");
				bean.dataList.add(kml);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (json.has("next_page_token")) {
			bean.nextPageToken = json.optString("next_page_token");
		}
		return bean;
	}

	/**
	 * 转成列表条目：地址在第一个逗号处分成两部分，距离和方向从当前位置算起
	 */
	public ArrayList<ListItem> parseKMLList(ArrayList<KMLBean> list) {
		ArrayList<ListItem> items = new ArrayList<ListItem>();
		Resources res = LogicFace.currentActivity.getResources();
		float[] result = new float[2];
		for (KMLBean kml : list) {
			ListItem item = new ListItem();
			item.name = kml.name;
			// Example: "District,Road" → qu "District", lu "Road". With no comma, the whole text
			// goes to qu and lu stays null.
			int comma = kml.vicinity.indexOf(',');
			if (comma < 0) {
				item.address_qu = kml.vicinity;
			} else {
				item.address_qu = kml.vicinity.substring(0, comma);
				item.address_lu = kml.vicinity.substring(comma + 1);
			}
			item.latitude = kml.latitude;
			item.longitude = kml.longitude;
			item.reference = kml.reference;
			Location.distanceBetween(LogicFace.addressBean.latitude, LogicFace.addressBean.longitude,
					kml.latitude, kml.longitude, result);
			// Distances under 1000 m show as whole meters, e.g. 999.4 → 999 m, while 999.6 rounds
			// to 1000 and takes the km branch.
			int meters = Math.round(result[0]);
			if (meters < 1000) {
				item.distance = meters + res.getString(R.string.m);
			} else {
				// The distance is shown in tenths of a km, e.g. 1234 m → round(12.34) = 12 → 1.2
				// km.
				item.distance = Math.round(meters / 100f) / 10f + res.getString(R.string.km);
			}
			// result[1]为方位角（-180到180度）
			item.direction = res.getString(DIRECTIONS[(Math.round(result[1] / 45f) + 8) % 8]);
			items.add(item);
		}
		return items;
	}

	/**
	 * 详情中的电话，没有时为null
	 */
	public String parseShop(JSONObject json) {
		JSONObject result = json.optJSONObject("result");
		// Returns null when either the result object or the phone field is missing.
		return result == null ? null : result.optString("formatted_phone_number", null);
	}
}
