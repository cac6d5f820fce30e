/*
 * Timer callback that handles a task whose time ran out, based on the task's state at that moment.
 * A waiting task is removed from the queue and told RESPONSE_TIMEOUT_ONRUN. A running task has its
 * thread terminated through the queue and is told RESPONSE_TIMEOUT_RUNNING. Every other state is
 * only logged.
 */
package com.milelio.chuxingzhushou.service.threadpool;

import android.util.Log;

import java.util.TimerTask;

public class TimeoutTask extends TimerTask {
	private TaskQueue taskQueue = null;
	private TaskHandleImpl taskHandle = null;

	protected TimeoutTask(TaskQueue taskQueue, TaskHandleImpl taskHandle) {

		this.taskQueue = taskQueue;
		this.taskHandle = taskHandle;
	}

	@Override
	public void run() {

		// Both references come from the constructor; if either is null, firing does nothing.
		if (null != taskHandle && null != taskQueue) {

			// The state is read once, so each firing follows exactly one branch.
			switch (taskHandle.getState()) {
			case TaskHandle.TASK_STATE_INITIALIZE:
				Log.e("timeout state : ", "TASK_STATE_INITIALIZE");
				break;
			case TaskHandle.TASK_STATE_WAITING:

				taskQueue.removeTask(taskHandle);
				taskHandle.getTaskObject().onTaskResponse(
						TaskObject.RESPONSE_TIMEOUT_ONRUN);
				break;
			case TaskHandle.TASK_STATE_RUNNING:

				taskQueue.terminateTaskRunning(taskHandle.getTaskThread(),
						taskHandle);
				taskHandle.getTaskObject().onTaskResponse(
						TaskObject.RESPONSE_TIMEOUT_RUNNING);
				break;
			case TaskHandle.TASK_STATE_FINISHED:
				Log.e("timeout state : ", "TASK_STATE_FINISHED");
				break;
			case TaskHandle.TASK_STATE_CANCEL:
				Log.e("timeout state : ", "TASK_STATE_CANCEL");
				break;
			case TaskHandle.TASK_STATE_CANCELRUNNING:
				Log.e("timeout state : ", "TASK_STATE_CANCELRUNNING");
				break;
			default:
				break;
			}
		}
	}
}
