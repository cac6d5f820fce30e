/*
 * Finishes the activity if playback has barely moved since a stall was recorded.
 */
package com.zentabex.adsdk;

import com.zentabex.adsdk.video.RichMediaActivity;

public class FinishIfStalledTask implements Runnable {
	final RichMediaActivity activity;

	public FinishIfStalledTask(RichMediaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		int currentPosition = RichMediaActivity.getVideoView(activity).getCurrentPosition();
		// Example: stallPosition 12000 and a current position of 12001 give 1, so the activity
		// finishes.
		if (currentPosition - activity.stallPosition <= 1) {

			activity.finish();
		}
	}
}
