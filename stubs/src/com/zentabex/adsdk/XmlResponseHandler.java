// Stand-in for the ad SDK's XML response handler: an ad service is not rebuilt here; shows no ad. Reads nothing.
package com.zentabex.adsdk;

import org.xml.sax.helpers.DefaultHandler;

class XmlResponseHandler extends DefaultHandler {
	// No ad.
	RichMediaAd getRichMediaAd() {
		return null;
	}
}
