/*
 * Runs on the UI thread to set the activity's result to OK and then finish it.
 */
package com.zentabex.adsdk;

import android.app.Activity;

class FinishActivityRunnable
  implements Runnable
{
  final FinishActivityTask task;

  FinishActivityRunnable(FinishActivityTask task)
  {
    this.task = task;
  }

  public void run()
  {
    this.task.outerActivity.setResult(Activity.RESULT_OK);
    this.task.outerActivity.finish();
  }
}
