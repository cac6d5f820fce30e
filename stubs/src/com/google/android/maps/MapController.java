// Stand-in for the Google Maps v1 add-on: not a map renderer. Sets the view's zoom and centre.
package com.google.android.maps;

public class MapController {
	private final MapView view;

	MapController(MapView view) {
		this.view = view;
	}

	public void setZoom(int zoom) {
		view.zoom = zoom;
		view.invalidate();
	}

	public void animateTo(GeoPoint point) {
		// Jumps at once; Google's controller animates.
		view.centre = point;
		view.invalidate();
	}
}
