package com.elneren.maxlauncher;

import java.util.Comparator;

/**
 * Orders items by container ascending, so the hotseat's come before the desktop's. The long
 * difference is cast to int.
 */
final class ItemIndexComparator implements Comparator<ItemInfo> {
	final AppsTaskQueue queue;

	ItemIndexComparator(AppsTaskQueue taskQueue) {
		this.queue = taskQueue;
	}

	@Override
	public final int compare(ItemInfo first, ItemInfo second) {
		return (int) (first.container - second.container);
	}
}
