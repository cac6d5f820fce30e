/*
 * Draws markers on a Google Maps view: the user's position from the host activity plus up to 30
 * numbered places parsed from a string. The constructor parses the places once into CustomPoint
 * entries with their bitmaps, draw projects each onto the canvas at every redraw, and clear frees
 * the place bitmaps.
 */
package com.milelio.chuxingzhushou.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.Overlay;
import com.milelio.chuxingzhushou.R;
import com.milelio.chuxingzhushou.tools.Tools;

import java.util.Vector;

class MapOverlay extends Overlay{
	MyMapActivity activity;
	Vector<CustomPoint> data;
	public Bitmap personBitmap;
	
	public MapOverlay(MyMapActivity act,String origin_data){
		this.activity = act;
		this.data=init(origin_data);
		personBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.mark);
	}
	
	/**
	 * Entries are read from last to first and only indexes 0 to 29 get a point, so for 35 entries
	 * the vector holds entry 29 down to entry 0.
	 */
	public Vector<CustomPoint> init(String data){
		Vector<CustomPoint> points = new Vector<CustomPoint>();

		String[] entries = Tools.getArray(data);
		int size = entries.length;
		for (int i = size - 1; i >= 0; i--) {
			String info = entries[i];
			if (i <= 29) {
				Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), Tools
						.getImage("mark" + i));
				// Degrees are scaled to microdegrees for GeoPoint, so 39.9 becomes 39900000.
				Double lat = Double.valueOf(Tools.getLat(info)) * 1E6;
				Double lon = Double.valueOf(Tools.getLon(info)) * 1E6;
				CustomPoint custom = new CustomPoint();
				custom.bmp = bitmap;
				custom.lat = lat;
				custom.lon = lon;
				custom.gp = getGeoPoint(custom.lat, custom.lon);
				points.add(custom);
			}
		}
		return points;
	}
	
	private GeoPoint getGeoPoint(Double lat, Double lon) {
		return new GeoPoint(lat.intValue(), lon.intValue());
	}
	
	/**
	 * These points are reused by every draw call instead of being allocated on each frame.
	 */
	Point screenPts = new Point();
	Point temp_point = new Point();

	@Override
	public void draw(Canvas canvas, com.google.android.maps.MapView mapView, boolean shadow) {
		super.draw(canvas, mapView, shadow);
		mapView.getProjection().toPixels(activity.point, screenPts);
		// The bitmap's top-left corner is placed on the projected point.
		canvas.drawBitmap(personBitmap, screenPts.x, screenPts.y, null);

		// Entries are drawn in vector order, so entry 0 is drawn last and appears on top of the
		// others.
		for (CustomPoint p : data) {
			activity.mapView.getProjection().toPixels(p.gp, temp_point);
			canvas.drawBitmap(p.bmp, temp_point.x, temp_point.y, null);
		}
	}

	/**
	 * Must only be called once drawing has stopped, because draw still uses these bitmaps; bitmaps
	 * already recycled are skipped.
	 */
	public void clear() {
		for (CustomPoint p : data) {
			if (!p.bmp.isRecycled()) {
				p.bmp.recycle();
			}
		}
		System.gc();
	}	

}
