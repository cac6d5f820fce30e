/*
 * Timer task that marks the rich-media activity as finishing on the timer thread, then hands the
 * result-and-finish step to the UI thread through FinishActivityRunnable.
 */
package com.zentabex.adsdk;

import android.app.Activity;

import com.zentabex.adsdk.video.RichMediaActivity;

import java.util.TimerTask;

public class FinishActivityTask extends TimerTask
{
  final RichMediaActivity outerActivity;
  private final Activity activity;

  public FinishActivityTask(final RichMediaActivity outerActivity, Activity activity)
  {
    this.outerActivity = outerActivity;
    this.activity = activity;
  }

  public void run()
  {
	RichMediaActivity.setFinishing(outerActivity, true);
    this.activity.runOnUiThread(new FinishActivityRunnable(this));
  }
}
