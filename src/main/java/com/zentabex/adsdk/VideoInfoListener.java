/*
 * On info code 703, records the video's current position and runs the activity's stall-check task
 * five seconds later to see whether playback moved; it returns false for every code.
 */
package com.zentabex.adsdk;

import android.media.MediaPlayer;
import android.os.Handler;

import com.zentabex.adsdk.video.RichMediaActivity;

public class VideoInfoListener implements MediaPlayer.OnInfoListener {
	final RichMediaActivity activity;
	
	public VideoInfoListener(RichMediaActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		if (what == 703) {
			
			activity.stallPosition = RichMediaActivity.getVideoView(activity).getCurrentPosition();
            new Handler().postDelayed(RichMediaActivity.getStallCheckTask(activity), 5000);
		}

		return false;
	}
}
