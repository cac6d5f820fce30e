// Stand-in for the ad SDK's interstitial ad: an ad service is not rebuilt here; shows no ad. Type only.
package com.zentabex.adsdk;

import java.io.Serializable;

class InterstitialAd implements Serializable {
}
