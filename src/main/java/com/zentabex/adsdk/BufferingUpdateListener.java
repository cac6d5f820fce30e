/*
 * Records the player's latest buffering percentage on the view, where getBufferPercentage reads it
 * back while a player exists.
 */
package com.zentabex.adsdk;

import android.media.MediaPlayer;

class BufferingUpdateListener
  implements MediaPlayer.OnBufferingUpdateListener
{
  final VideoSurfaceView videoSurfaceView;

  BufferingUpdateListener(VideoSurfaceView videoSurfaceView)
  {
    this.videoSurfaceView = videoSurfaceView;
  }

  public void onBufferingUpdate(MediaPlayer mp, int percent)
  {
    this.videoSurfaceView.bufferPercentage = percent;
  }
}
