/*
 * Finishes the activity held by its FinishDelayTask, on whichever thread runs it.
 */
package com.zentabex.adsdk;

class FinishRunnable implements Runnable {
	final FinishDelayTask task;
	
	FinishRunnable(final FinishDelayTask task) {
		this.task = task;
	}
	
	public void run() {
		task.activity.finish();
	}
}
