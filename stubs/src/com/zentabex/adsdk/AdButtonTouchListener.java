// Stand-in for the ad SDK's ad button touch handler: an ad service is not rebuilt here; shows no ad. Leaves touches unhandled.
package com.zentabex.adsdk;

import android.view.MotionEvent;
import android.view.View;

class AdButtonTouchListener implements View.OnTouchListener {
	AdButtonTouchListener(AdButton button, AdManager adManager) {
	}

	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
