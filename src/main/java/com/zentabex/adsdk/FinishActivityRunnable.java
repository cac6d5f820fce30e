package com.zentabex.adsdk;

/**
 * Finishes the task's outer activity with a result code.
 */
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
    // -1 is Activity.RESULT_OK.
    this.task.outerActivity.setResult(-1);
    this.task.outerActivity.finish();
  }
}
