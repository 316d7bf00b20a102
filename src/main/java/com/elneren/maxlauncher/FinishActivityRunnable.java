/*
 * Finishes the held MemoryDumpActivity when run, so closing can be passed as a callback.
 */
package com.elneren.maxlauncher;

final class FinishActivityRunnable implements Runnable {
	final MemoryDumpActivity activity;

	FinishActivityRunnable(MemoryDumpActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.finish();
	}
}
