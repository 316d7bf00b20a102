/*
 * Task that reports one changed app item via onItemChanged to the queue-resolved callback. It is a
 * no-op when that callback is null.
 */
package com.elneren.maxlauncher;

final class ItemRunnable implements Runnable {
	final AppsTaskQueue queue;
	private final AppsPageCallback callback;
	private final AppItemInfo item;

	ItemRunnable(AppsTaskQueue taskQueue, AppsPageCallback pageCallback, AppItemInfo appInfo) {
		this.queue = taskQueue;
		this.callback = pageCallback;
		this.item = appInfo;
	}

	@Override
	public final void run() {
		AppsPageCallback current = this.queue.resolveCallback(this.callback);
		if (current != null) {
			current.onItemChanged(this.item);
		}
	}
}
