// Stand-in for the ad SDK's delayed ad button task: an ad service is not rebuilt here; shows no ad. Does nothing.
package com.zentabex.adsdk;

class AdButtonDelayedTask implements Runnable {
	AdButtonDelayedTask(AdButton button) {
	}

	public void run() {
	}
}
