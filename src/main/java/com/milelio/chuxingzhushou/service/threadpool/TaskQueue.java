/*
 * Runs tasks on a fixed set of daemon worker threads, each looping forever and taking the oldest
 * waiting handle. A handle goes from waiting to running to finished, or to cancel while waiting,
 * or to cancel-running while running. List changes hold the list lock and state changes hold the
 * handle lock; where both are held, the list lock comes first. Cancelling a running task
 * interrupts its worker, which clears the flag before taking the next task.
 */
package com.milelio.chuxingzhushou.service.threadpool;

import java.util.LinkedList;

/**
 * 任务队列：任务排队等待，由几个工作线程依次执行
 */
public class TaskQueue {
	private final LinkedList<TaskHandleImpl> waiting = new LinkedList<TaskHandleImpl>();

	public TaskQueue(int threads) {
		// With zero threads no worker exists, so added tasks wait forever.
		for (int i = 0; i < threads; i++) {
			Thread worker = new Thread() {
				public void run() {
					while (true) {
						runNext();
					}
				}
			};
			worker.setDaemon(true);
			worker.start();
		}
	}

	/**
	 * 加入队列，并开始超时计时（等待和运行都计在内）
	 */
	public TaskHandle addTask(TaskObject taskObject) {
		TaskHandleImpl handle = new TaskHandleImpl(this, taskObject);
		taskObject.setTimeoutTask(new TimeoutTask(this, handle));
		synchronized (waiting) {
			// The state is set before the handle is added, so a worker never sees it in the
			// initial state.
			handle.state = TaskHandle.TASK_STATE_WAITING;
			// 计时先于执行开始：任务结束时会停止计时
			taskObject.startTimeoutTimer();
			waiting.add(handle);
			waiting.notify();
		}
		return handle;
	}

	/**
	 * 移出等待中的任务；任务已不在等待时返回false
	 */
	boolean removeTask(TaskHandleImpl handle) {
		synchronized (waiting) {
			synchronized (handle) {
				if (handle.state != TaskHandle.TASK_STATE_WAITING) {
					return false;
				}
				waiting.remove(handle);
				handle.state = TaskHandle.TASK_STATE_CANCEL;
			}
		}
		return true;
	}

	/**
	 * 终止运行中的任务：标记后中断其线程
	 */
	boolean terminateTaskRunning(Thread thread, TaskHandleImpl handle) {
		synchronized (handle) {
			// The thread check keeps an interrupt from reaching a worker that has already left
			// this task, whose taskThread was reset to null.
			if (handle.state != TaskHandle.TASK_STATE_RUNNING || handle.taskThread != thread) {
				return false;
			}
			handle.state = TaskHandle.TASK_STATE_CANCELRUNNING;
			// Interrupting only sets a flag or wakes a blocking call; runTask must respond to it
			// for the task to stop early.
			thread.interrupt();
		}
		return true;
	}

	private void runNext() {
		TaskHandleImpl handle;
		synchronized (waiting) {
			while (waiting.isEmpty()) {
				try {
					waiting.wait();
				} catch (InterruptedException e) {
					// 空闲时的中断忽略
				}
			}
			handle = waiting.removeFirst();
			synchronized (handle) {
				handle.state = TaskHandle.TASK_STATE_RUNNING;
				handle.taskThread = Thread.currentThread();
			}
		}
		try {
			// An InterruptedException ends the task quietly and runtime exceptions are printed; an
			// Error is not caught and ends this worker thread.
			handle.getTaskObject().runTask();
		} catch (InterruptedException e) {
			// 被超时或取消终止
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		synchronized (handle) {
			// A task cancelled while running keeps its cancel-running state instead of becoming
			// finished.
			if (handle.state == TaskHandle.TASK_STATE_RUNNING) {
				handle.state = TaskHandle.TASK_STATE_FINISHED;
			}
			handle.taskThread = null;
			// 清除中断标记，线程继续执行下一个任务
			Thread.interrupted();
		}
	}
}
