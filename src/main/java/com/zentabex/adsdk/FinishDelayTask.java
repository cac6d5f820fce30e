/*
 * Timer task that, when it fires, posts a FinishRunnable to the given activity's UI thread, which
 * finishes that activity.
 */
package com.zentabex.adsdk;

import android.app.Activity;

import com.zentabex.adsdk.video.RichMediaActivity;

import java.util.TimerTask;

public class FinishDelayTask extends TimerTask {
	final RichMediaActivity outerActivity;
	final Activity activity;

	public FinishDelayTask(final RichMediaActivity outerActivity, final Activity activity) {
		this.outerActivity = outerActivity;
		this.activity = activity;
	}

	public void run() {
		activity.runOnUiThread(new FinishRunnable(this));
	}
}
