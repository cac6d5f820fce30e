// Stand-in for the ad SDK's ad code callback: an ad service is not rebuilt here; shows no ad.
package com.zentabex.adsdk;

import org.json.JSONArray;

interface AdCodeCallback {
	void onAdCodesLoaded(JSONArray codes);
}
