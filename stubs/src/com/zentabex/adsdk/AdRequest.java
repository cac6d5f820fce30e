// Stand-in for the ad SDK's ad request: an ad service is not rebuilt here; shows no ad.
package com.zentabex.adsdk;

class AdRequest {
	AdManager adManager;

	String getUserAgent() {
		return "";
	}

	// The request URL; there is no ad server here.
	@Override
	public String toString() {
		return "";
	}
}
