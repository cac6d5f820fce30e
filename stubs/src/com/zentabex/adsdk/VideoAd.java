// Stand-in for the ad SDK's video ad: an ad service is not rebuilt here; shows no ad.
package com.zentabex.adsdk;

import java.io.Serializable;
import java.util.Vector;

public class VideoAd implements Serializable {
	Vector<String> impressionUrls = new Vector<String>();
	Vector<String> closeUrls = new Vector<String>();
	Vector<String> completionUrls = new Vector<String>();
	boolean showControls;
}
