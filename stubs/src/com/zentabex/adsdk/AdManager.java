// Stand-in for the ad SDK's ad manager: an ad service is not rebuilt here; shows no ad.
package com.zentabex.adsdk;

class AdManager {
	// 0 = AdButton uses the asset msg.png.
	static int adButtonimage = 0;

	void notifyNoAd(Throwable t) {
	}
}
