/*
 * Passes player info events on to the view's own info listener, if one is set.
 */
package com.zentabex.adsdk;

import android.media.MediaPlayer;

class InternalInfoListener
  implements MediaPlayer.OnInfoListener
{
  final VideoSurfaceView videoSurfaceView;

  InternalInfoListener(VideoSurfaceView videoSurfaceView)
  {
    this.videoSurfaceView = videoSurfaceView;
  }

  public boolean onInfo(MediaPlayer mp, int what, int extra) {
    if (this.videoSurfaceView.infoListener != null) {
      if (this.videoSurfaceView.infoListener.onInfo(this.videoSurfaceView.mediaPlayer, what, extra))
      {
        return true;
      }
    }

    // Every path returns true, reporting the info as handled whatever the listener returned.
    return true;
  }
}
