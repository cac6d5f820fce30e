/*
 * When report is called, sends one tracking event for each close URL in the activity's ad
 * response, each stamped with the current time.
 */
package com.zentabex.adsdk;

import com.zentabex.adsdk.video.RichMediaActivity;

import java.util.Vector;

public class CloseReportCallback implements ReportCallback {
	final RichMediaActivity activity;

	public CloseReportCallback(RichMediaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void report() {
		final Vector<String> closeUrls = RichMediaActivity.getAdResponse(activity).closeUrls;
		// An empty URL list sends nothing.
		for (int i = 0; i < closeUrls.size(); ++i) {
			TrackingEvent e = new TrackingEvent();
			e.url = closeUrls.get(i);
			e.timestamp = System.currentTimeMillis();

			TrackingReporter.report(e);
		}
	}
}
