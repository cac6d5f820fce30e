/*
 * Timer task that records the delay as passed and, when the activity has a close button, posts the
 * button's reveal to the UI thread, since views must change there.
 */
package com.zentabex.adsdk;

import com.zentabex.adsdk.video.RichMediaActivity;

import java.util.TimerTask;

public class ShowControlsTask extends TimerTask {
	final RichMediaActivity outerActivity;
	final RichMediaActivity activity;

	public ShowControlsTask(final RichMediaActivity outerActivity, final RichMediaActivity activity) {
		this.outerActivity = outerActivity;
		this.activity = activity;
	}

	@Override
	public void run() {
		RichMediaActivity.setDelayPassed(activity, true);
		
		if (RichMediaActivity.getCloseButton(activity) != null) {
			activity.runOnUiThread(new ShowControlsRunnable(this));
		}
	}
}
