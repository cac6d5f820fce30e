/*
 * Callback given a playback position, in whole seconds when fired by the progress poller.
 */
package com.zentabex.adsdk;

public abstract interface PositionCallback
{
  public abstract void onPosition(int position);
}
