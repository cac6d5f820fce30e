/*
 * When the video ends, sends a time-stamped tracking event for each completion URL, may open a
 * follow-up RichMediaActivity, then marks the current activity finishing and finishes it with an
 * OK result.
 */
package com.zentabex.adsdk;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;

import com.zentabex.adsdk.video.RichMediaActivity;

import java.util.Vector;

public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final RichMediaActivity activity;

	public VideoCompletionListener(RichMediaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		final Vector<String> completionUrls = RichMediaActivity.getAdResponse(activity).completionUrls;
		for (int i = 0; i < completionUrls.size(); ++i) {
			TrackingEvent e = new TrackingEvent();
			e.url = completionUrls.get(i);
			e.timestamp = System.currentTimeMillis();

			TrackingReporter.report(e);
		}

		// Only when the display type is 1 and the ad is a video does it launch RichMediaActivity
		// again with the same ad and ad type 2, applying the enter and exit animations.
		if (RichMediaActivity.getDisplayType(activity) == 1 && RichMediaActivity.getRichMediaAd(activity).getType() == RichMediaAd.TYPE_VIDEO) {

			final Intent intent = new Intent(activity, RichMediaActivity.class);
			intent.putExtra("RICH_AD_DATA", RichMediaActivity.getRichMediaAd(activity));
			intent.putExtra("RICH_AD_TYPE", 2);
			// Launch or animation failures are ignored, so the current activity still finishes
			// below.
			try {
				activity.startActivity(intent);
				RichMediaActivity.setActivityAnimation(activity, RichMediaActivity.getEnterAnimation(activity), RichMediaActivity.getExitAnimation(activity));
			} catch (Exception e) {
			}
		}

		RichMediaActivity.setFinishing(activity, true);
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
