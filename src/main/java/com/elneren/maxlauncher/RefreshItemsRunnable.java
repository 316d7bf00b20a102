/*
 * Task that appends a captured item list through addItems on the callback the queue resolves. It
 * does nothing if that resolves to null.
 */
package com.elneren.maxlauncher;

import java.util.ArrayList;

final class RefreshItemsRunnable implements Runnable {
	final AppsTaskQueue queue;
	private final AppsPageCallback callback;
	private final ArrayList<ItemInfo> items;

	RefreshItemsRunnable(AppsTaskQueue taskQueue, AppsPageCallback pageCallback, ArrayList<ItemInfo> items) {
		this.queue = taskQueue;
		this.callback = pageCallback;
		this.items = items;
	}

	@Override
	public final void run() {
		AppsPageCallback current = this.queue.resolveCallback(this.callback);
		if (current != null) {
			current.addItems(this.items);
		}
	}
}
