/*
 * When the video is ready, cancels and clears the activity's timer, hides the loading view, shows
 * the controls view if the ad response asks for controls, and gives the video view focus.
 */
package com.zentabex.adsdk;

import android.media.MediaPlayer;
import android.view.View;

import com.zentabex.adsdk.video.RichMediaActivity;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final RichMediaActivity activity;
	
	public VideoPreparedListener(RichMediaActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPrepared(MediaPlayer mp) {
		if (RichMediaActivity.getTimer(activity) != null) {
			RichMediaActivity.getTimer(activity).cancel();
			// Clearing the field lets later checks see that no timer remains.
			RichMediaActivity.setTimer(activity, null);
		}

		if (RichMediaActivity.getLoadingView(activity) != null) {
			RichMediaActivity.getLoadingView(activity).setVisibility(View.GONE);
		}
		
		if (RichMediaActivity.getAdResponse(activity).showControls) {
			RichMediaActivity.getControlsView(activity).setVisibility(View.VISIBLE);
		}
		
        RichMediaActivity.getVideoView(activity).requestFocus();
	}
}
