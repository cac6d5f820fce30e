// Stand-in for the ad SDK's tracking reporter: an ad service is not rebuilt here; shows no ad. Sends nothing.
package com.zentabex.adsdk;

class TrackingReporter {
	static void report(TrackingEvent event) {
	}
}
