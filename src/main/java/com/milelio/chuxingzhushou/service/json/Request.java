/*
 * Wraps one URL and a Handler so a caller can queue an HTTP task and get its outcome back as
 * Handler messages. Each send method builds a ConnectionTask with this object as its status
 * listener, gives it the shared LogicFace.timer and the URL, then queues it on the ConnectionLogic
 * singleton. setHandler must be called before sending. Connection errors and timeouts come back
 * through the listener methods at the end.
 */
package com.milelio.chuxingzhushou.service.json;

import android.os.Handler;

import com.milelio.chuxingzhushou.logic.LogicFace;
import com.milelio.chuxingzhushou.service.http.ConnectionLogic;
import com.milelio.chuxingzhushou.service.http.ConnectionTask;
import com.milelio.chuxingzhushou.service.http.IStatusListener;

public class Request implements IStatusListener {

	/**
	 * 请求地址
	 */
	public String interfaceUrl;
	/**
	 * 当返回成功时的回调，将传送给前端
	 */
	private Handler handler;

	/**
	 * 构造函数
	 * 
	 * @param url
	 *            完整的url
	 */
	public Request(String url) {
		this.interfaceUrl = url;
	}

	/**
	 * Get请求
	 */
	public ConnectionTask sendGetRequest() {
		// With no handler no result could be delivered, so no task is built or queued and the
		// caller gets null.
		if (handler == null) {
			return null;
		}
		ConnectionTask ct = new ConnectionTask(this, 20000, handler, 0);
		ct.setTimer(LogicFace.timer);
		ct.setHttpUrl(interfaceUrl);

		ConnectionLogic.getInstance().addRequest(ct);
		return ct;
	}

	public void sendPicRequest() {
		if (handler == null) {
			return;
		}
		// Builds the same task as the GET path except for the last constructor argument, 2 instead
		// of 0, and returns nothing to the caller.
		ConnectionTask ct = new ConnectionTask(this, 20000, handler, 2);
		ct.setTimer(LogicFace.timer);
		ct.setHttpUrl(interfaceUrl);

		ConnectionLogic.getInstance().addRequest(ct);
	}

	/**
	 * 发送Kml下载请求
	 */
	public ConnectionTask sendKmlRequest() {
		if (handler == null) {
			return null;
		}
		// Builds exactly the task that sendGetRequest builds.
		ConnectionTask ct = new ConnectionTask(this, 20000, handler, 0);
		ct.setTimer(LogicFace.timer);
		ct.setHttpUrl(interfaceUrl);

		ConnectionLogic.getInstance().addRequest(ct);
		return ct;
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * 请求出错
	 */
	@Override
	public void onConnError(int errorCode, String tag) {
		if (handler != null) {
			// obtainMessage(what, obj) sends code 500 with the tag as msg.obj; errorCode is not
			// passed on.
			handler.sendMessage(handler.obtainMessage(500, tag));
		}
	}

	@Override
	public void onTimeOut(int errorCode, String tag) {
		if (handler != null) {
			// Code 520 lets receivers tell a timeout apart from the 500 connection error.
			handler.sendMessage(handler.obtainMessage(520, tag));
		}
	}

}
