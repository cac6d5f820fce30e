/*
 * Keeps VideoSurfaceView in step with its drawing surface: size changes resize it, creation opens
 * a video that was waiting for a surface, and destruction releases the controller and the player.
 */
package com.zentabex.adsdk;

import android.view.SurfaceHolder;

class SurfaceCallback
  implements SurfaceHolder.Callback
{
  final VideoSurfaceView videoSurfaceView;

  SurfaceCallback(VideoSurfaceView videoSurfaceView)
  {
    this.videoSurfaceView = videoSurfaceView;
  }

  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
  {
    this.videoSurfaceView.surfaceWidth = width;
    this.videoSurfaceView.surfaceHeight = height;
    this.videoSurfaceView.adjustSurfaceSize();
  }

  public void surfaceCreated(SurfaceHolder holder)
  {
    this.videoSurfaceView.surfaceReady = true;

    if (this.videoSurfaceView.openPending)
      this.videoSurfaceView.openVideo();
  }

  public void surfaceDestroyed(SurfaceHolder holder)
  {
    this.videoSurfaceView.surfaceReady = false;

    if (this.videoSurfaceView.controller != null) {
      this.videoSurfaceView.controller.release();
    }
    // Passing true resets the target state too; nothing here sets openPending, so a new surface
    // does not reopen the video by itself.
    this.videoSurfaceView.releasePlayer(true);
  }
}
