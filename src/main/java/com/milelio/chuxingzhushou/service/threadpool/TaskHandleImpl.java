/*
 * Handle for one queued task that holds its state and running thread, which TaskQueue reads and
 * changes under this handle's lock.
 */
package com.milelio.chuxingzhushou.service.threadpool;

/**
 * 队列中一个任务的句柄：状态、任务对象、执行它的线程
 */
public class TaskHandleImpl implements TaskHandle {
	private TaskQueue taskQueue;
	private TaskObject taskObject;
	int state = TASK_STATE_INITIALIZE;
	Thread taskThread;

	TaskHandleImpl(TaskQueue taskQueue, TaskObject taskObject) {
		this.taskQueue = taskQueue;
		this.taskObject = taskObject;
	}

	public synchronized int getState() {
		return state;
	}

	/**
	 * 等待中的任务移出队列，运行中的任务终止其线程
	 */
	public boolean cancel() {
		// Removal is tried first; only when the task is no longer waiting is its running thread
		// interrupted, and the timer stop and cancel callback run only if one of the two
		// succeeded.
		if (taskQueue.removeTask(this) || taskQueue.terminateTaskRunning(getTaskThread(), this)) {
			taskObject.stopTimeoutTimer();
			taskObject.onCancelTask();
			return true;
		}
		return false;
	}

	public TaskObject getTaskObject() {
		return taskObject;
	}

	public synchronized Thread getTaskThread() {
		return taskThread;
	}
}
