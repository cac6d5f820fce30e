// Stand-in for the ad SDK's click mode: an ad service is not rebuilt here; shows no ad. Type only.
package com.zentabex.adsdk;

import java.io.Serializable;

class ClickMode implements Serializable {
}
