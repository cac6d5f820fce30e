// Stand-in for the ad SDK's banner view: an ad service is not rebuilt here; shows no ad. A plain View that draws nothing.
package com.zentabex.adsdk.banner;

import android.content.Context;
import android.view.View;

import com.zentabex.adsdk.AdListener;

public class AdView extends View {
	private AdListener adListener;

	public AdView(Context context, String requestUrl, String appId, boolean flagA, boolean flagB) {
		super(context);
	}

	public void setAdListener(AdListener listener) {
		this.adListener = listener;
	}

	public void release() {
	}
}
