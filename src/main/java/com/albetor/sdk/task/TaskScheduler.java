/*
 * A single shared scheduler that runs tasks repeatedly at a fixed rate. A static initializer
 * builds the one instance, and getInstance returns it. The instance owns a two-thread executor.
 * schedule reads the initial delay and the period from a PeriodicTask, wraps the resulting future
 * in a ScheduledTask and adds it to the tasks list. cancelAll walks that list and cancels each
 * entry.
 */
package com.albetor.sdk.task;

import com.albetor.sdk.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskScheduler {
	private static TaskScheduler instance;
	private ScheduledThreadPoolExecutor executor;
	private final List<ScheduledTask> tasks;

	private TaskScheduler() {
		executor = null;
		tasks = new ArrayList<ScheduledTask>();

		this.executor = new ScheduledThreadPoolExecutor(2);
		// Under these two policies, shutting down the executor drops delayed tasks that are still
		// queued and stops periodic ones from running again.
		this.executor.setExecuteExistingDelayedTasksAfterShutdownPolicy(false);
		this.executor.setContinueExistingPeriodicTasksAfterShutdownPolicy(false);
	}

	public static TaskScheduler getInstance() {
		return instance;
	}

	private ScheduledTask scheduleRunnable(Runnable runnable, int periodMillis) {
		if (runnable == null) {
			throw new IllegalArgumentException("task can not be null");
		}

		// A delay of 0 runs the first pass at once. If periodMillis is zero or negative, the
		// executor throws IllegalArgumentException.
		ScheduledFuture future = this.executor.scheduleAtFixedRate(runnable, 0L, periodMillis, TimeUnit.MILLISECONDS);

		ScheduledTask scheduledTask = new ScheduledTask(future, runnable);

		tasks.add(scheduledTask);
		return scheduledTask;
	}

	public final ScheduledTask schedule(PeriodicTask periodicTask) {
		if (periodicTask == null) {
			throw new IllegalArgumentException("task can not be null");
		}

		ScheduledFuture future;
		try {
			future = this.executor.scheduleAtFixedRate(periodicTask, periodicTask.getInitialDelay(), periodicTask.getPeriod(), TimeUnit.MILLISECONDS);
		} catch (IllegalArgumentException e) {
			Logger.warn("Schedual", "task illegal argument");
			return null;
		} catch (Exception ex) {
			return null;
		}

		ScheduledTask scheduledTask = new ScheduledTask(future, periodicTask);
		tasks.add(scheduledTask);
		return scheduledTask;
	}

	public final void cancelAll() {
		for (ScheduledTask scheduledTask : tasks)
			scheduledTask.cancel();
	}

	static {
		instance = new TaskScheduler();
	}
}
