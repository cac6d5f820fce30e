// Stand-in for the ad SDK's report callback: an ad service is not rebuilt here; shows no ad.
package com.zentabex.adsdk;

interface ReportCallback {
	void report();
}
