/*
 * Timer task that records the delay as passed and then calls update on the activity's ad button,
 * on the timer thread.
 */
package com.zentabex.adsdk;

import com.zentabex.adsdk.video.RichMediaActivity;

import java.util.TimerTask;

public class TimerUpdateTask extends TimerTask {
	final RichMediaActivity activity;

	public TimerUpdateTask(RichMediaActivity activity) {
		this.activity = activity;
	}

	public void run() {
		RichMediaActivity.setDelayPassed(activity, true);
		activity.adButton.update();
	}
}
