/*
 * Completes preparation for VideoSurfaceView: marks it prepared, notifies its listener, enables
 * the controller, applies any pending seek, and once the surface exists sizes it and then either
 * starts playback or shows the controller.
 */
package com.zentabex.adsdk;

import android.media.MediaPlayer;

class InternalPreparedListener
  implements MediaPlayer.OnPreparedListener
{
  final VideoSurfaceView videoSurfaceView;

  InternalPreparedListener(VideoSurfaceView videoSurfaceView)
  {
    this.videoSurfaceView = videoSurfaceView;
  }

  public void onPrepared(MediaPlayer mp)
  {
    // Set first so that seekTo and start below see a playback state and act at once instead of
    // deferring.
    this.videoSurfaceView.currentState = VideoSurfaceView.STATE_PREPARED;

    if (this.videoSurfaceView.preparedListener != null) {
      this.videoSurfaceView.preparedListener.onPrepared(this.videoSurfaceView.mediaPlayer);
    }

    if (this.videoSurfaceView.controller != null) {
      this.videoSurfaceView.controller.setEnabled(true);
    }
    int seekToPosition = this.videoSurfaceView.seekWhenReady;
    if (seekToPosition != 0) {
      this.videoSurfaceView.seekTo(seekToPosition);
    }
    if (this.videoSurfaceView.surfaceReady) {
      this.videoSurfaceView.adjustSurfaceSize();
      // A start() requested before preparation left targetState at PLAYING, so playback begins
      // here.
      if (this.videoSurfaceView.targetState == VideoSurfaceView.STATE_PLAYING) {
        this.videoSurfaceView.start();
      }
      else if ((!this.videoSurfaceView.isPlaying()) && ((seekToPosition != 0) || (this.videoSurfaceView.getCurrentPosition() > 0)) && (this.videoSurfaceView.controller != null))
      {
        this.videoSurfaceView.controller.show(0);
      }
    }
  }
}
