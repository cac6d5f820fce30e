/*
 * Unit of work for the thread pool: it keeps its own timeout TimerTask, does its job in runTask,
 * and receives a RESPONSE code through onTaskResponse.
 */
package com.milelio.chuxingzhushou.service.threadpool;

import java.util.TimerTask;

public interface TaskObject {

	static final int RESPONSE_SUCCESS = 0x0000;
	static final int RESPONSE_TIMEOUT_ONRUN = 0x0001;
	static final int RESPONSE_TIMEOUT_RUNNING = 0x0002;

	void setTimeoutTask(TimerTask task);

	void startTimeoutTimer();

	void stopTimeoutTimer();

	void runTask() throws InterruptedException;

	void onTaskResponse(int taskState);

	/**
	 * 允许任务对象在取消的时候，删除其引用的对象，协助jvm进行垃圾回收
	 */
	void onCancelTask();
}
