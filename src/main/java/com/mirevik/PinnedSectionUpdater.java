/*
 * Runnable that rebuilds the list view's pinned section when run, so the rebuild can be posted to
 * a thread queue.
 */
package com.mirevik;

final class PinnedSectionUpdater implements Runnable {
	final PinnedSectionListView listView;

	PinnedSectionUpdater(PinnedSectionListView pinnedSectionListView) {
		listView = pinnedSectionListView;
	}

	@Override
	public final void run() {
		listView.recreatePinnedSection();
	}

}
