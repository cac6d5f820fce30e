/*
 * Fetches the recommended-app list for the about page and then each app's icon. The list reply
 * reaches the registered handler as message 300. parseTuiSong builds the beans and starts one icon
 * download per app. Each icon that arrives is stored into its bean and announced to that handler
 * as 301. registerHandler must come before sendTuisongRequest, and freeBitmaps recycles the icons
 * once the caller is done with them.
 */
package com.milelio.chuxingzhushou.logic;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.milelio.chuxingzhushou.bean.TuiSongBean;
import com.milelio.chuxingzhushou.fusion.FusionField;
import com.milelio.chuxingzhushou.service.json.Request;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 关于页面的推荐应用列表
 */
public class AboutLogic {
	private static AboutLogic instance;
	private Handler handler;

	public static AboutLogic getInstance() {
		if (instance == null) {
			instance = new AboutLogic();
		}
		return instance;
	}

	public void registerHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * 请求推荐应用列表，回复以300送到注册的handler
	 */
	public void sendTuisongRequest() {
		// The language parameter is zh when the system language is Chinese, otherwise en.
		Request request = new Request(FusionField.SERVER_URL + "/apps?language="
				+ (FusionField.isChinese ? "zh" : "en"));
		// The handler is captured now, so registering a different one later does not redirect this
		// reply.
		request.setHandler(handler);
		request.sendGetRequest();
	}

	/**
	 * 解析列表，并开始加载各图标（加载完一个发送301）
	 */
	public List<TuiSongBean> parseTuiSong(Object object) {
		List<TuiSongBean> beans = new ArrayList<TuiSongBean>();
		if (!(object instanceof JSONObject)) {
			return beans;
		}
		JSONArray apps = ((JSONObject) object).optJSONArray("apps");
		// A missing apps array or a non-object entry is skipped. The result is fewer beans rather
		// than an error.
		for (int i = 0; apps != null && i < apps.length(); i++) {
			JSONObject app = apps.optJSONObject(i);
			if (app == null) {
				continue;
			}
			TuiSongBean bean = new TuiSongBean();
			bean.name = app.optString("name");
			bean.url = app.optString("url");
			beans.add(bean);
			sendPicRequest(bean, app.optString("icon"));
		}
		return beans;
	}

	private void sendPicRequest(final TuiSongBean bean, String iconUrl) {
		Request request = new Request(iconUrl);
		request.setHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Only a success reply fills the icon, so an app with a failed download keeps a
				// null icon.
				if (msg.what == 300) {
					bean.icon = (Bitmap) msg.obj;
					// The field is read when the icon arrives, so 301 goes to whichever handler is
					// registered then, or nowhere if none is.
					if (handler != null) {
						handler.sendEmptyMessage(301);
					}
				}
			}
		});
		request.sendPicRequest();
	}

	/**
	 * 释放图标
	 */
	public void freeBitmaps(List<TuiSongBean> beans) {
		for (TuiSongBean bean : beans) {
			if (bean.icon != null) {
				// Nulling the field after recycling keeps the adapter from handing a recycled
				// bitmap to an image view.
				bean.icon.recycle();
				bean.icon = null;
			}
		}
	}
}
