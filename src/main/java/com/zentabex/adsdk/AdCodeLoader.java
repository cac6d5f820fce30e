/*
 * Fetches a JSON list of ad codes from the host of a given URL and hands its "data" array to a
 * callback, and separately checks whether a named table exists in an SQLite database. The download
 * runs synchronously on the calling thread and records the URL in serverUrl, while hasTable reads
 * the database field, which must be assigned first.
 */
package com.zentabex.adsdk;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import lombok.SneakyThrows;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class AdCodeLoader {

	public SQLiteDatabase database;
	public Handler handler;
	public String serverUrl;

	@SneakyThrows
	public void downloadAdCode(String url, final AdCodeCallback callback) {
		this.serverUrl = url;
		final HttpClient httpClient = new DefaultHttpClient();
		StringBuilder getResponse = new StringBuilder();
		String[] urlParts = serverUrl.split("/");
		String getUrl = urlParts[0] + "//" + urlParts[2] + "/getadcode";
		HttpGet get = new HttpGet(getUrl);
		try {
			HttpResponse httpResponse = httpClient.execute(get);
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					httpResponse.getEntity().getContent()));
			String s = reader.readLine();
			while (s != null) {
				getResponse.append(s);
				s = reader.readLine();
			}
			reader.close();
			String jsonResult = getResponse.toString();
			JSONObject jsonObject = new JSONObject(jsonResult);
			JSONArray dataArray = jsonObject.getJSONArray("data");
			callback.onAdCodesLoaded(dataArray);
		} catch (Exception e) {
			// Every failure, including a bad JSON reply or a callback exception, surfaces as this
			// one exception with the failure as its cause, thrown unchecked through SneakyThrows.
			throw new Exception("Downlaod adcode error,could be http error!", e);
		}
	}

	public boolean hasTable(String tableName) {
		if (tableName == null) {
			return false;
		} else {
			boolean flag = false;
			try {
				String sql = "select count(1) as c from sqlite_master where type ='table' and name = ?";
				Cursor cursor = database.rawQuery(sql,
						new String[] { tableName.trim() });
				// The count query yields one row, so the result is true only when that count is
				// above zero; a null name or any query failure gives false.
				if (cursor.moveToNext() && cursor.getInt(0) > 0) {
					flag = true;
				}
				cursor.close();
				return flag;
			} catch (Exception exception) {
				return false;
			}
		}
	}
}
