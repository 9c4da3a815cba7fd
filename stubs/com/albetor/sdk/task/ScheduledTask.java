/*
 * Stand-in for the APM agent's handle on a scheduled job (com.albetor.sdk.task.ScheduledTask), as the
 * agent's TaskScheduler makes it: the future of the runs and the job itself.
 */
package com.albetor.sdk.task;

import java.util.concurrent.ScheduledFuture;

public class ScheduledTask {
	private final ScheduledFuture<?> future;
	private final Runnable task;

	public ScheduledTask(ScheduledFuture<?> future, Runnable task) {
		this.future = future;
		this.task = task;
	}

	/** Stops further runs; a run in progress finishes. */
	public void cancel() {
		future.cancel(false);
	}
}
