/*
 * Size-change listener with an empty body; surface sizing happens in adjustSurfaceSize, from the
 * prepared and surface-changed callbacks instead.
 */
package com.zentabex.adsdk;

import android.media.MediaPlayer;

class VideoSizeListener
  implements MediaPlayer.OnVideoSizeChangedListener
{
  final VideoSurfaceView videoSurfaceView;

  VideoSizeListener(VideoSurfaceView videoSurfaceView)
  {
    this.videoSurfaceView = videoSurfaceView;
  }

  public void onVideoSizeChanged(MediaPlayer mp, int width, int height)
  {
  }
}
