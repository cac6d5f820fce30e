/*
 * Asks the server for the latest version and handles the reply on the main thread. It compares the
 * server's versionCode with the installed one, and only a strictly newer code brings up a dialog
 * whose yes button opens the given URL in a browser. The dialog attaches to whichever activity is
 * current when the reply arrives.
 */
package com.milelio.chuxingzhushou.logic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.milelio.chuxingzhushou.R;
import com.milelio.chuxingzhushou.fusion.FusionField;
import com.milelio.chuxingzhushou.service.json.Request;
import com.milelio.chuxingzhushou.tools.JSONObject;
import com.milelio.chuxingzhushou.tools.Tools;

/**
 * 版本检查
 */
public class ApplicationLogic {
	private static ApplicationLogic instance;

	public static ApplicationLogic getInstance() {
		if (instance == null) {
			instance = new ApplicationLogic();
		}
		return instance;
	}

	/**
	 * 向服务器询问最新版本，比本应用新时提示更新
	 */
	public void sendVersionRequest() {
		Request request = new Request(FusionField.SERVER_URL + "/version");
		request.setHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Only a success reply is handled. Any other message is ignored without a prompt.
				if (msg.what == 300) {
					showUpdate((JSONObject) msg.obj);
				}
			}
		});
		request.sendGetRequest();
	}

	private void showUpdate(JSONObject version) {
		final Activity activity = LogicFace.currentActivity;
		// The reply can come after the page closed. A finishing activity cannot host the dialog,
		// so the prompt is skipped.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		try {
			int current = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
			// Example: server 12, installed 12 → no prompt. Server 13, installed 12 → prompt.
			if (version.getInt("versionCode") <= current) {
				return;
			}
			final String url = version.getString("url");
			new AlertDialog.Builder(activity).setTitle(R.string.tip).setMessage(R.string.update)
					.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Tools.startBrowser(activity, url);
						}
					}).setNegativeButton(R.string.no, null).show();
		} catch (Exception e) {
			// A missing versionCode or url key, or a failed package lookup, ends here with only a
			// printed trace.
			e.printStackTrace();
		}
	}
}
