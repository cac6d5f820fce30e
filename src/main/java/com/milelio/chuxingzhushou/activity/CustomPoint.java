/*
 * Holds a longitude and latitude with a matching map GeoPoint and bitmap.
 */
package com.milelio.chuxingzhushou.activity;

import android.graphics.Bitmap;

import com.google.android.maps.GeoPoint;

class CustomPoint {
    public Double lon;
    public Double lat;
    public GeoPoint gp;
    public Bitmap bmp;
}
