// Stand-in for the ad SDK's ad button drag handler: an ad service is not rebuilt here; shows no ad. Leaves touches unhandled.
package com.zentabex.adsdk;

import android.view.MotionEvent;
import android.view.View;

class AdButtonDragListener implements View.OnTouchListener {
	AdButtonDragListener(AdButton button, AdManager adManager, int width, int height) {
	}

	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
