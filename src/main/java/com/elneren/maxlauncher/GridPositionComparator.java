package com.elneren.maxlauncher;

import java.util.Comparator;

/**
 * Orders items by a single weighted key: container, then screen, row and column.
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
		// With 4 columns and 5 rows: i=4, j=20, k=120, so key = container*120 + screen*20 + cellY*4 + cellX.
		int i = (int) this.profile.numColumns;
		int j = (int) this.profile.numRows * i;
		int k = j * 6;
		long first = paramItemInfo1.container * k + paramItemInfo1.screen * j
				+ paramItemInfo1.cellY * i + paramItemInfo1.cellX;
		long second = k * paramItemInfo2.container + paramItemInfo2.screen * j;
		return (int) (first - (i * paramItemInfo2.cellY + second + paramItemInfo2.cellX));
	}
}
