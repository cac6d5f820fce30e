/*
 * Puts VideoSurfaceView into the error state, releases its controller, and passes the error codes
 * to the view's own error listener if set.
 */
package com.zentabex.adsdk;

import android.media.MediaPlayer;

class InternalErrorListener
  implements MediaPlayer.OnErrorListener
{
  final VideoSurfaceView videoSurfaceView;

  InternalErrorListener(VideoSurfaceView videoSurfaceView)
  {
    this.videoSurfaceView = videoSurfaceView;
  }

  public boolean onError(MediaPlayer mp, int framework_err, int impl_err)
  {
    this.videoSurfaceView.currentState = VideoSurfaceView.STATE_ERROR;
    this.videoSurfaceView.targetState = VideoSurfaceView.STATE_ERROR;

    if (this.videoSurfaceView.controller != null) {
      this.videoSurfaceView.controller.release();
    }

    if (this.videoSurfaceView.errorListener != null) {
      if (this.videoSurfaceView.errorListener.onError(this.videoSurfaceView.mediaPlayer, framework_err, impl_err))
      {
        return true;
      }
    }

    // Both paths return true, so the player treats the error as handled and does not call its
    // completion listener.
    return true;
  }
}
