/*
 * Stand-in for the APM agent's repeating job (com.albetor.sdk.task.PeriodicTask): the work in run(),
 * with the delay before the first run and the period between runs in milliseconds, as the agent's
 * TaskScheduler reads them.
 */
package com.albetor.sdk.task;

public abstract class PeriodicTask implements Runnable {
	private final long initialDelay;
	private final long period;

	protected PeriodicTask(long initialDelay, long period) {
		this.initialDelay = initialDelay;
		this.period = period;
	}

	public long getInitialDelay() {
		return initialDelay;
	}

	public long getPeriod() {
		return period;
	}
}
