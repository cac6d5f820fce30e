/*
 * Runs one HTTP GET and reads the whole body into a JSON object, or into a Bitmap for type 2,
 * which it sends to the handler as message 300. Errors go to the listener's onConnError. Timeouts
 * go to onTimeOut, whether the socket raises them or onTaskResponse reports them. finish guards
 * every path so at most one outcome is reported, and it cancels the timeout task. setTimer and
 * setTimeoutTask must be called before startTimeoutTimer.
 */
package com.milelio.chuxingzhushou.service.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.milelio.chuxingzhushou.service.threadpool.TaskObject;
import com.milelio.chuxingzhushou.tools.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 一次GET请求：type 0 回复为JSON，type 2 回复为图片
 */
public class ConnectionTask implements TaskObject {
	private IStatusListener listener;
	private int timeout;
	private Handler handler;
	private int type;
	private Timer timer;
	private TimerTask timeoutTask;
	private String httpUrl;
	/**
	 * The field is volatile so that onTaskResponse, which may run on another thread, sees the
	 * connection runTask opened.
	 */
	private volatile HttpURLConnection conn;
	/**
	 * 已回复（成功、出错、超时或取消），之后不再回复
	 */
	private boolean done;

	public ConnectionTask(IStatusListener listener, int timeout, Handler handler, int type) {
		this.listener = listener;
		this.timeout = timeout;
		this.handler = handler;
		this.type = type;
	}

	public void setTimer(Timer timer) {
		this.timer = timer;
	}

	public void setHttpUrl(String httpUrl) {
		this.httpUrl = httpUrl;
	}

	public void setTimeoutTask(TimerTask task) {
		timeoutTask = task;
	}

	public void startTimeoutTimer() {
		// timeout is in milliseconds, both for this timer and for the connection's connect and
		// read limits.
		timer.schedule(timeoutTask, timeout);
	}

	public void stopTimeoutTimer() {
		timeoutTask.cancel();
	}

	public void runTask() throws InterruptedException {
		Object reply;
		try {
			// conn is stored before connecting so onTaskResponse can disconnect it mid-read. The
			// read then fails, and finish suppresses that second report.
			conn = (HttpURLConnection) new URL(httpUrl).openConnection();
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			in.close();
			byte[] data = out.toByteArray();
			// Any type other than 2 is parsed as UTF-8 JSON.
			if (type == 2) {
				Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				if (bitmap == null) {
					// Undecodable bytes become an IOException, so they are reported like any
					// connection error.
					throw new IOException("not a picture: " + httpUrl);
				}
				reply = bitmap;
			} else {
				reply = new JSONObject(new String(data, "UTF-8"));
			}
		} catch (SocketTimeoutException e) {
			// If onTaskResponse already reported a timeout, finish returns false and this report
			// is dropped.
			if (finish()) {
				listener.onTimeOut(RESPONSE_TIMEOUT_RUNNING, e.toString());
			}
			return;
		} catch (Exception e) {
			if (finish()) {
				listener.onConnError(-1, e.toString());
			}
			return;
		} finally {
			if (conn != null) {
				// This runs on every path, including success, so the connection is released before
				// the reply is sent.
				conn.disconnect();
			}
		}
		if (finish()) {
			// A task cancelled in the meantime already has done set, so no message is sent even
			// though the body arrived.
			handler.sendMessage(handler.obtainMessage(300, reply));
		}
	}

	/**
	 * It is synchronized so runTask and onTaskResponse cannot both report. The first caller also
	 * cancels the timeout task.
	 */
	private synchronized boolean finish() {
		if (done) {
			return false;
		}
		done = true;
		stopTimeoutTimer();
		return true;
	}

	/**
	 * 超时：断开连接，通知监听者
	 */
	public void onTaskResponse(int taskState) {
		// Only a non-success state acts, and only if nothing has been reported yet.
		if (taskState != RESPONSE_SUCCESS && finish()) {
			HttpURLConnection c = conn;
			if (c != null) {
				c.disconnect();
			}
			listener.onTimeOut(taskState, "timeout");
		}
	}

	public synchronized void onCancelTask() {
		// The task is marked done without reporting, so finish now returns false and no path
		// reaches the dropped listener or handler.
		done = true;
		listener = null;
		handler = null;
	}
}
