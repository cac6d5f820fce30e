package com.milelio.chuxingzhushou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.milelio.chuxingzhushou.fusion.FusionField;
import com.milelio.chuxingzhushou.logic.LogicFace;
import com.milelio.chuxingzhushou.service.json.Request;
import com.milelio.chuxingzhushou.tools.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/** The request layer through Request: reply (300), error (500), timeout (520). */
@RunWith(RobolectricTestRunner.class)
public class RequestTest {
	private final List<Message> got = new ArrayList<Message>();

	@Before
	public void setUp() {
		TestSupport.freshProcess();
		TestSupport.server();
	}

	private void get(String url) {
		Request request = new Request(url);
		request.setHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				got.add(Message.obtain(msg));
			}
		});
		request.sendGetRequest();
		TestSupport.waitFor(() -> !got.isEmpty());
	}

	@Test
	public void replyArrivesAsJsonObject() throws Exception {
		get(FusionField.SERVER_URL + "/place/details?reference=p001&key=milelio");
		assertEquals(300, got.get(0).what);
		JSONObject reply = (JSONObject) got.get(0).obj;
		assertEquals("OK", reply.getString("status"));
		assertTrue(reply.getJSONObject("result").getString("formatted_phone_number").startsWith("010-"));
	}

	@Test
	public void refusedConnectionIsAnError() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		get("http://127.0.0.1:" + port + "/version");
		assertEquals(500, got.get(0).what);
		assertTrue(((String) got.get(0).obj).contains("refused"));
	}

	@Test
	public void stalledServerTimesOutOnce() throws Exception {
		Timer timer = LogicFace.timer;
		// the request's 20 s timeout, shortened to 300 ms
		LogicFace.timer = new Timer(true) {
			@Override
			public void schedule(TimerTask task, long delay) {
				super.schedule(task, Math.min(delay, 300));
			}
		};
		try (ServerSocket stalled = new ServerSocket(0)) {
			get("http://127.0.0.1:" + stalled.getLocalPort() + "/version");
			assertEquals(520, got.get(0).what);
			TestSupport.idle(500);
			Thread.sleep(300);
			TestSupport.idle(500);
			assertEquals(1, got.size());
		} finally {
			LogicFace.timer = timer;
		}
	}
}
