/*
 * Callback for connection errors and timeouts, each given an error code and tag.
 */
package com.milelio.chuxingzhushou.service.http;

/**
 * 连接状态回调：出错或超时
 */
public interface IStatusListener {

	void onConnError(int errorCode, String tag);

	void onTimeOut(int errorCode, String tag);
}
