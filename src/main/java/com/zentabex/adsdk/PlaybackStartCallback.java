/*
 * Callback that VideoSurfaceView.start fires when it starts a player from the prepared state.
 */
package com.zentabex.adsdk;

public abstract interface PlaybackStartCallback
{
  public abstract void onPlaybackStarted();
}
