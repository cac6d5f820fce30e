/*
 * Looks up a place by address text or by coordinates through the server's geocode endpoint. It
 * also keeps the addresses used to change location. That list lives in LogicFace.addressList and
 * is mirrored in the address table: the constructor loads it newest first, resetList moves an
 * address to the front and stamps the time, and delete and deleteAll remove from both. Lookup
 * replies go to the registered handler, and parseAddress turns one into an AddressBean.
 */
package com.milelio.chuxingzhushou.logic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Handler;

import com.milelio.chuxingzhushou.R;
import com.milelio.chuxingzhushou.bean.AddressBean;
import com.milelio.chuxingzhushou.fusion.FusionField;
import com.milelio.chuxingzhushou.service.json.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 改变位置：地址查询和地址记录（LogicFace.addressList，存在address表中）
 */
public class GetAddressLogic {

	private static GetAddressLogic instance;

	private Handler handler;
	private ProgressDialog progressDialog;

	/**
	 * 创建时读出保存的地址记录，最近的在前
	 */
	private GetAddressLogic() {
		// Clearing first keeps the static list equal to the table even if it held entries already.
		LogicFace.addressList.clear();
		Cursor cursor = DBHelper.getInstance().getReadableDatabase()
				.rawQuery("SELECT address FROM address ORDER BY time DESC, rowid DESC", null);
		while (cursor.moveToNext()) {
			LogicFace.addressList.add(cursor.getString(0));
		}
		cursor.close();
	}

	public static synchronized GetAddressLogic getInstance() {
		if (instance == null) {
			instance = new GetAddressLogic();
		}
		return instance;
	}

	public void registerHandler(Handler handler) {
		this.handler = handler;
	}

	public void initProgressDialog(Activity activity) {
		closeProgressDialog();
		// Any dialog still open is dismissed first, so only one is tracked at a time.
		progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.processing));
	}

	public void closeProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * 地址移到（或加到）记录的最前面并保存
	 */
	public void resetList(String address) {
		// Removing and then inserting at 0 keeps each address once, e.g. [B, A, C] with A gives
		// [A, B, C]. The row is rewritten with the current time so the next load gives the same
		// order. No handler message is sent here.
		LogicFace.addressList.remove(address);
		LogicFace.addressList.add(0, address);
		DBHelper.getInstance().getWritableDatabase().execSQL(
				"INSERT OR REPLACE INTO address (address, time) VALUES (?, ?)",
				new Object[] { address, System.currentTimeMillis() });
	}

	public void delete(String address) {
		LogicFace.addressList.remove(address);
		DBHelper.getInstance().getWritableDatabase()
				.execSQL("DELETE FROM address WHERE address = ?", new Object[] { address });
		// A handler must be registered before delete or deleteAll is called.
		handler.sendEmptyMessage(0);
	}

	public void deleteAll() {
		LogicFace.addressList.clear();
		DBHelper.getInstance().getWritableDatabase().execSQL("DELETE FROM address");
		handler.sendEmptyMessage(0);
	}

	/**
	 * 按地址查询位置
	 */
	public void sendGetAddressRequest(String address) {
		send("address=" + SearchListLogic.encode(address));
	}

	/**
	 * 按经纬度查询地址
	 */
	public void sendGetAddressRequest(double latitude, double longitude) {
		// Coordinates use Java's default double text, e.g. 39.9,116.4, and are not URL-encoded;
		// the address form is.
		send("latlng=" + latitude + "," + longitude);
	}

	private void send(String query) {
		Request request = new Request(FusionField.SERVER_URL + "/geocode?" + query + "&key="
				+ SearchListLogic.encode(FusionField.API_KEY));
		request.setHandler(handler);
		request.sendGetRequest();
	}

	/**
	 * 解析查询结果，没有地址时为null
	 */
	public AddressBean parseAddress(Object object) {
		if (!(object instanceof JSONObject)) {
			return null;
		}
		try {
			// Only the first result is used. An empty results array or any missing field throws
			// JSONException, which yields null.
			JSONObject result = ((JSONObject) object).getJSONArray("results").getJSONObject(0);
			JSONObject location = result.getJSONObject("geometry").getJSONObject("location");
			AddressBean bean = new AddressBean();
			bean.address = result.getString("formatted_address");
			bean.latitude = location.getDouble("lat");
			bean.longitude = location.getDouble("lng");
			return bean;
		} catch (JSONException e) {
			return null;
		}
	}
}
