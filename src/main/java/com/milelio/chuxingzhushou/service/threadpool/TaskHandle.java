/*
 * Handle to a queued task, giving its lifecycle state as one of the six TASK_STATE codes,
 * cancellation and the wrapped work object.
 */
package com.milelio.chuxingzhushou.service.threadpool;

public interface TaskHandle {

	static final int TASK_STATE_INITIALIZE = 0;
	static final int TASK_STATE_WAITING = 1;
	static final int TASK_STATE_RUNNING = 2;
	static final int TASK_STATE_FINISHED = 3;
	static final int TASK_STATE_CANCEL = 4;
	static final int TASK_STATE_CANCELRUNNING = 5;

	int getState();

	boolean cancel();

	TaskObject getTaskObject();
}
