/*
 * Task that hands a map of keys to icon byte arrays to updateIconMap on the queue-resolved
 * callback. Delivery is skipped when that resolves to null.
 */
package com.elneren.maxlauncher;

import java.util.HashMap;

final class MapRunnable implements Runnable {
	final AppsTaskQueue queue;
	private final AppsPageCallback callback;
	private final HashMap<Object, byte[]> iconMap;

	MapRunnable(AppsTaskQueue taskQueue, AppsPageCallback pageCallback, HashMap<Object, byte[]> iconMap) {
		this.queue = taskQueue;
		this.callback = pageCallback;
		this.iconMap = iconMap;
	}

	@Override
	public final void run() {
		AppsPageCallback current = this.queue.resolveCallback(this.callback);
		if (current != null) {
			current.updateIconMap(this.iconMap);
		}
	}
}
