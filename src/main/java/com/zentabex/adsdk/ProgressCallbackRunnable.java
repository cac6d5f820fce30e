/*
 * Carries one position callback and its second value to the view's handler, so the callback runs
 * on that handler's thread rather than on the poller thread.
 */
package com.zentabex.adsdk;

class ProgressCallbackRunnable
  implements Runnable
{
  final ProgressPollerRunnable poller;
  private final PositionCallback callback;
  private final int position;

  ProgressCallbackRunnable(ProgressPollerRunnable poller, PositionCallback callback, int position)
  {
    this.poller = poller;
    this.callback = callback;
    this.position = position;
  }

  public void run()
  {
    this.callback.onPosition(this.position);
  }
}
