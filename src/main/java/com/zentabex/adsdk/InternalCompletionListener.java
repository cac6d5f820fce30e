/*
 * Handles the player's end of playback for VideoSurfaceView: current and target states both become
 * completed, the controller gets show(0), and the view's own completion listener, if set, is
 * called with the view's player.
 */
package com.zentabex.adsdk;

import android.media.MediaPlayer;

class InternalCompletionListener
  implements MediaPlayer.OnCompletionListener
{
  final VideoSurfaceView videoSurfaceView;

  InternalCompletionListener(VideoSurfaceView videoSurfaceView)
  {
    this.videoSurfaceView = videoSurfaceView;
  }

  public void onCompletion(MediaPlayer mp)
  {
    this.videoSurfaceView.currentState = VideoSurfaceView.STATE_PLAYBACK_COMPLETED;
    this.videoSurfaceView.targetState = VideoSurfaceView.STATE_PLAYBACK_COMPLETED;
    if (this.videoSurfaceView.controller != null) {
      this.videoSurfaceView.controller.show(0);
    }

    if (this.videoSurfaceView.completionListener != null)
      this.videoSurfaceView.completionListener.onCompletion(this.videoSurfaceView.mediaPlayer);
  }
}
