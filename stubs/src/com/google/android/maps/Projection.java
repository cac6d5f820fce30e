// Stand-in for the Google Maps v1 add-on: not a map renderer. Web-Mercator with 256-px tiles; the
// view's centre maps to the middle of the view.
package com.google.android.maps;

import android.graphics.Point;

public class Projection {
	private final MapView view;

	Projection(MapView view) {
		this.view = view;
	}

	public Point toPixels(GeoPoint in, Point out) {
		if (out == null) {
			out = new Point();
		}
		double world = 256 * Math.pow(2, view.zoom);
		out.x = (int) Math.round((x(in) - x(view.centre)) * world) + view.getWidth() / 2;
		out.y = (int) Math.round((y(in) - y(view.centre)) * world) + view.getHeight() / 2;
		return out;
	}

	// 0..1 across the world, west to east.
	private static double x(GeoPoint p) {
		return (p.lonE6 / 1E6 + 180) / 360;
	}

	// 0..1 down the world, north to south.
	private static double y(GeoPoint p) {
		double s = Math.sin(Math.toRadians(p.latE6 / 1E6));
		return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
	}
}
