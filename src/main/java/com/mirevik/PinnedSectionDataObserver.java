/*
 * Rebuilds the list view's pinned section whenever the observed adapter reports a change or an
 * invalidation, so the pinned header follows the new data.
 */
package com.mirevik;

import android.database.DataSetObserver;

final class PinnedSectionDataObserver extends DataSetObserver {
	final PinnedSectionListView listView;

	PinnedSectionDataObserver(PinnedSectionListView pinnedSectionListView) {
		listView = pinnedSectionListView;
	}

	@Override
	public final void onChanged() {
		listView.recreatePinnedSection();
	}

	@Override
	public final void onInvalidated() {
		listView.recreatePinnedSection();
	}

}
