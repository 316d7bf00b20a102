package com.elneren.maxlauncher;

import java.util.Comparator;

/**
 * Orders items by a single weighted key: page, then row, column and slot.
 */
final class GridPositionComparator implements Comparator<ItemInfo> {
	final AppsTaskQueue queue;
	private final DeviceProfile profile;

	GridPositionComparator(AppsTaskQueue taskQueue, DeviceProfile deviceProfile) {
		this.queue = taskQueue;
		this.profile = deviceProfile;
	}

	@Override
	public final int compare(ItemInfo paramItemInfo1, ItemInfo paramItemInfo2) {
		// With 4 columns and 5 rows: i=4, j=20, k=120, so key = page*120 + row*20 + col*4 + slot.
		int i = (int) this.profile.columnsPerPage;
		int j = (int) this.profile.rowsPerPage * i;
		int k = j * 6;
		long first = paramItemInfo1.page * k + paramItemInfo1.row * j
				+ paramItemInfo1.col * i + paramItemInfo1.slot;
		long second = k * paramItemInfo2.page + paramItemInfo2.row * j;
		return (int) (first - (i * paramItemInfo2.col + second + paramItemInfo2.slot));
	}
}
