/*
 * Plain record of a tracking URL, its timestamp and a count starting at zero.
 */
package com.zentabex.adsdk;

public class TrackingEvent
{
  public String url;
  public long timestamp;
  public int count = 0;
}
