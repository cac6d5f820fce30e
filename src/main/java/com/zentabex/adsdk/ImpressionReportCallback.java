/*
 * Playback-start callback that sends one time-stamped tracking event for each impression URL in
 * the activity's ad response; an empty list sends nothing.
 */
package com.zentabex.adsdk;

import com.zentabex.adsdk.video.RichMediaActivity;

import java.util.Vector;

public class ImpressionReportCallback implements PlaybackStartCallback {
	final RichMediaActivity activity;

	public ImpressionReportCallback(RichMediaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPlaybackStarted() {
		final Vector<String> impressionUrls = RichMediaActivity.getAdResponse(activity).impressionUrls;
		for (int i = 0; i < impressionUrls.size(); ++i) {
			TrackingEvent e = new TrackingEvent();
			e.url = impressionUrls.get(i);
			e.timestamp = System.currentTimeMillis();

			TrackingReporter.report(e);
		}
	}
}
