/*
 * Background thread that loads usage items into the activity, then sends message 1 so the handler
 * displays them.
 */
package com.mirevik;

final class DataLoaderThread extends Thread {
	DataLoaderThread(ConsumptionRankActivity a) {
		super();
		this.activity = a;
	}

	final ConsumptionRankActivity activity;

	public final void run() {
		activity.items = activity.usageSource.getUsageItems();
		activity.handler.sendEmptyMessage(1);
	}
}
