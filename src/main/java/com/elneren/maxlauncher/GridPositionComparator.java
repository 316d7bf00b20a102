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
	public final int compare(ItemInfo firstItem, ItemInfo secondItem) {
		// With 4 columns and 5 rows: columns=4, screenCells=20, containerCells=120, so key = container*120 + screen*20 + cellY*4 + cellX.
		int columns = this.profile.numColumns;
		int screenCells = this.profile.numRows * columns;
		int containerCells = screenCells * 6;
		long first = firstItem.container * containerCells + firstItem.screen * screenCells
				+ firstItem.cellY * columns + firstItem.cellX;
		long second = containerCells * secondItem.container + secondItem.screen * screenCells;
		return (int) (first - (columns * secondItem.cellY + second + secondItem.cellX));
	}
}
