// Stand-in for the ad SDK's full-screen ad activity: an ad service is not rebuilt here; shows no ad. Holds no ad, views or video.
package com.zentabex.adsdk.video;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.zentabex.adsdk.RichMediaAd;
import com.zentabex.adsdk.VideoAd;
import com.zentabex.adsdk.VideoSurfaceView;

import java.util.Timer;

public class RichMediaActivity extends Activity {
	public int stallPosition;
	public final AdButton adButton = new AdButton();
	private Timer timer;

	public static class AdButton {
		public void update() {
		}
	}

	public void handleMessage(Message msg) {
	}

	public static VideoAd getAdResponse(RichMediaActivity a) {
		return null;
	}

	public static RichMediaAd getRichMediaAd(RichMediaActivity a) {
		return null;
	}

	public static VideoSurfaceView getVideoView(RichMediaActivity a) {
		return null;
	}

	public static ImageView getCloseButton(RichMediaActivity a) {
		return null;
	}

	public static View getLoadingView(RichMediaActivity a) {
		return null;
	}

	public static View getControlsView(RichMediaActivity a) {
		return null;
	}

	public static Runnable getStallCheckTask(RichMediaActivity a) {
		return null;
	}

	public static Timer getTimer(RichMediaActivity a) {
		return a.timer;
	}

	public static int getDisplayType(RichMediaActivity a) {
		return 0;
	}

	public static int getEnterAnimation(RichMediaActivity a) {
		return 0;
	}

	public static int getExitAnimation(RichMediaActivity a) {
		return 0;
	}

	public static void setTimer(RichMediaActivity a, Timer timer) {
		a.timer = timer;
	}

	public static void setDelayPassed(RichMediaActivity a, boolean passed) {
	}

	public static void setFinishing(RichMediaActivity a, boolean finishing) {
	}

	public static void setActivityAnimation(Activity a, int enter, int exit) {
	}
}
