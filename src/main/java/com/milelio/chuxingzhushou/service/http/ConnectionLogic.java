/*
 * A lazily created singleton that passes every connection task to one shared TaskQueue. Creation
 * is synchronized, so concurrent first callers cannot build two queues.
 */
package com.milelio.chuxingzhushou.service.http;

import com.milelio.chuxingzhushou.service.threadpool.TaskQueue;

/**
 * 把连接任务放入任务队列
 */
public class ConnectionLogic {
	private static ConnectionLogic instance;
	private TaskQueue taskQueue = new TaskQueue(3);

	public static synchronized ConnectionLogic getInstance() {
		if (instance == null) {
			instance = new ConnectionLogic();
		}
		return instance;
	}

	public void addRequest(ConnectionTask task) {
		taskQueue.addTask(task);
	}
}
