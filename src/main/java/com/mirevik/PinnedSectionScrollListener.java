/*
 * Installed as the list's scroll listener, it forwards both callbacks to delegateScrollListener
 * when one is set, then on each scroll decides which section header to pin. A header at the top is
 * pinned unless it already sits flush with the top padding; otherwise the nearest section found by
 * findSectionPosition is pinned, or the pin is cleared.
 */
package com.mirevik;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListAdapter;

final class PinnedSectionScrollListener implements OnScrollListener {
	final PinnedSectionListView listView;

	PinnedSectionScrollListener(PinnedSectionListView pinnedSectionListView) {
		listView = pinnedSectionListView;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (listView.delegateScrollListener != null)
			listView.delegateScrollListener.onScrollStateChanged(view, scrollState);
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		if (listView.delegateScrollListener != null) {
			listView.delegateScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}

		ListAdapter adapter = listView.getAdapter();
		// With no adapter or no visible rows there is nothing to pin.
		if (adapter == null || visibleItemCount == 0)
			return; // nothing to do

		final boolean isFirstVisibleItemSection = PinnedSectionListView.isPinnedViewType(
				adapter, adapter.getItemViewType(firstVisibleItem));

		if (isFirstVisibleItemSection) {
			final View sectionView = listView.getChildAt(0);
			// A header flush with the top padding is already fully visible in place, so no pinned
			// copy is drawn.
			if (sectionView.getTop() == listView.getPaddingTop()) { 
				listView.clearPinnedSection();
			} else { 

				listView.pinSection(firstVisibleItem, firstVisibleItem,
						visibleItemCount);
			}
		} else {
			// Example: with row 5 first visible and a header at 3, section 3 is pinned over rows
			// starting at 5; a negative result clears the pin.
			int sectionPosition = listView.findSectionPosition(firstVisibleItem); 
			if (sectionPosition > -1) { 

				listView.pinSection(sectionPosition, firstVisibleItem,
						visibleItemCount);
			} else { 

				listView.clearPinnedSection();
			}
		}
	}

}
