/*
 * Runnable that runs the CPU monitor activity's doUpdate each time it is executed.
 */
package com.mirevik;

final class CpuMonitorRefresher implements Runnable {
	CpuMonitorRefresher(CPUMonitorActivity a) {
		super();
		this.activity = a;
	}

	/**
	 * The activity to refresh.
	 */
	final CPUMonitorActivity activity;

	@Override
	public final void run() {
		activity.doUpdate();
	}
}
