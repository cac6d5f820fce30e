/*
 * On the UI thread, makes the activity's close button visible; ShowControlsTask checks that the
 * button exists before posting this.
 */
package com.zentabex.adsdk;

import android.view.View;

import com.zentabex.adsdk.video.RichMediaActivity;

class ShowControlsRunnable implements Runnable {
	final ShowControlsTask task;
	
	ShowControlsRunnable(final ShowControlsTask task) {
		this.task = task;
	}
	
	public void run() {
		RichMediaActivity.getCloseButton(task.activity).setVisibility(View.VISIBLE);
	}
}
