/*
 * Background loop for VideoSurfaceView that, while playing, fires and then drops the position
 * callbacks registered for the current whole second. Between passes it waits on gate for up to a
 * second; once the gate is opened, block returns true and the loop ends.
 */
package com.zentabex.adsdk;

import java.util.Vector;

class ProgressPollerRunnable
  implements Runnable
{
  final VideoSurfaceView videoSurfaceView;

  ProgressPollerRunnable(VideoSurfaceView videoSurfaceView)
  {
    this.videoSurfaceView = videoSurfaceView;
  }

  public void run()
  {
	  do {
      if ((this.videoSurfaceView.mediaPlayer == null) || (this.videoSurfaceView.currentState != VideoSurfaceView.STATE_PLAYING)) {
        // Inside do-while, continue jumps to the gate wait, so idle states still pause a second
        // per pass.
        continue;
      }
      try {
        int t = this.videoSurfaceView.mediaPlayer.getCurrentPosition();
        // Milliseconds become whole seconds: 12750 becomes 12, matching the keys given to
        // addPositionCallback.
        t /= 1000;
        Vector v = (Vector)this.videoSurfaceView.positionCallbacks.get(t);
        if (v == null) {
          continue;
        }
        for (int i = 0; i < v.size(); ++i) {
          PositionCallback cb = (PositionCallback)v.elementAt(i);
          this.videoSurfaceView.handler.post(new ProgressCallbackRunnable(this, cb, t));
        }

        // Clearing the vector makes each registered callback fire at most once.
        v.clear();
      } catch (Exception e) {
      }
    }
    while (!this.videoSurfaceView.gate.block(1000L));
  }
}
