package com.elneren.maxlauncher;

import java.util.Comparator;

/**
 * Orders items by page ascending. The long difference is cast to int.
 */
final class ItemIndexComparator implements Comparator<ItemInfo> {
	final AppsTaskQueue queue;

	ItemIndexComparator(AppsTaskQueue taskQueue) {
		this.queue = taskQueue;
	}

	@Override
	public final int compare(ItemInfo paramItemInfo1, ItemInfo paramItemInfo2) {
		return (int) (paramItemInfo1.page - paramItemInfo2.page);
	}
}
