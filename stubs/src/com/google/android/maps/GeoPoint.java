// Stand-in for the Google Maps v1 add-on: not a map renderer. A point in microdegrees.
package com.google.android.maps;

public class GeoPoint {
	final int latE6;
	final int lonE6;

	public GeoPoint(int latE6, int lonE6) {
		this.latE6 = latE6;
		this.lonE6 = lonE6;
	}
}
