/*
 * The list installs its own PinnedSectionScrollListener on the base ListView and only stores a
 * listener set from outside, for that one to pass events on to. pinSection builds and measures the
 * header view for a section and computes pinnedOffset from the next visible header. dispatchDraw
 * paints that view over the rows at the top padding, shifted by the offset. A new adapter or a
 * restored state drops the header or rebuilds it later.
 */
package com.mirevik;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose adapter (a PinnedSectionAdapter) marks some view types as section headers. The
 * header of the section at the top stays drawn over the list's top edge until the next header
 * pushes it away.
 */
public class PinnedSectionListView extends ListView {
	/** The scroll listener set from outside; PinnedSectionScrollListener passes events on to it. */
	OnScrollListener delegateScrollListener;
	/** The header drawn at the top, or null. */
	ListItemRecord pinnedSection;
	/** How far the pinned header is pushed up by the next one, 0 or less. */
	int pinnedOffset;

	/**
	 * Moved from the old adapter to the new one in setAdapter, so only the current adapter reports
	 * to it.
	 */
	private final DataSetObserver dataObserver = new PinnedSectionDataObserver(this);

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Goes to super because the override below only stores listeners; the internal listener
		// must stay installed on the base view.
		super.setOnScrollListener(new PinnedSectionScrollListener(this));
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		delegateScrollListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		ListAdapter old = getAdapter();
		if (old != null) {
			old.unregisterDataSetObserver(dataObserver);
		}
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		// The old header view came from the old adapter, so it is dropped before the new adapter
		// is set.
		clearPinnedSection();
		super.setAdapter(adapter);
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		super.onRestoreInstanceState(state);
		// Posted rather than called, so it runs later on the UI thread, after the restore has
		// returned.
		post(new PinnedSectionUpdater(this));
	}

	static boolean isPinnedViewType(ListAdapter adapter, int viewType) {
		// A list with header or footer views wraps its adapter, so the view type is asked of the
		// wrapped adapter. Any other adapter must be a PinnedSectionAdapter, or the cast fails.
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return ((PinnedSectionAdapter) adapter).isItemViewTypePinned(viewType);
	}

	/** The nearest header at or above the position, or -1. */
	int findSectionPosition(int fromPosition) {
		ListAdapter adapter = getAdapter();
		// Starts at fromPosition, capped at the last row, and walks up. E.g. with headers at 0 and
		// 5, position 7 gives 5 and position 3 gives 0. An empty adapter gives -1 at once.
		for (int position = Math.min(fromPosition, adapter.getCount() - 1); position >= 0; position--) {
			if (isPinnedViewType(adapter, adapter.getItemViewType(position))) {
				return position;
			}
		}
		return -1;
	}

	/** Pins the header at sectionPosition, pushed up by the next header if that is near the top. */
	void pinSection(int sectionPosition, int firstVisibleItem, int visibleItemCount) {
		ListAdapter adapter = getAdapter();
		// The header view is built and measured only when the pinned section changes, so scrolling
		// inside one section reuses it.
		if (pinnedSection == null || pinnedSection.position != sectionPosition) {
			ListItemRecord record = new ListItemRecord();
			// A fresh view, not a recycled one, since it is drawn outside the list's own children.
			record.view = adapter.getView(sectionPosition, null, this);
			record.position = sectionPosition;
			record.id = adapter.getItemId(sectionPosition);
			int width = getWidth() - getPaddingLeft() - getPaddingRight();
			// The width is exactly the list's inner width. The height is unspecified, so the
			// header takes its natural height.
			record.view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			record.view.layout(0, 0, record.view.getMeasuredWidth(), record.view.getMeasuredHeight());
			pinnedSection = record;
		}
		pinnedOffset = 0;
		// Looks at the visible rows after the top one and stops at the first other header.
		for (int position = firstVisibleItem + 1; position < firstVisibleItem + visibleItemCount; position++) {
			if (position != sectionPosition && isPinnedViewType(adapter, adapter.getItemViewType(position))) {
				// getChildAt counts from the first visible row, hence position minus
				// firstVisibleItem.
				View next = getChildAt(position - firstVisibleItem);
				int bottom = getPaddingTop() + pinnedSection.view.getHeight();
				if (next != null && next.getTop() < bottom) {
					// E.g. a 48 px header, top padding 0 and the next header's top at 30 give 30 -
					// 48 = -18, which draws the pinned header 18 px higher. With the next top at
					// 48 or lower, the offset stays 0.
					pinnedOffset = next.getTop() - bottom;
				}
				break;
			}
		}
		// Redraws so that dispatchDraw paints the new header or offset.
		invalidate();
	}

	void clearPinnedSection() {
		if (pinnedSection != null) {
			pinnedSection = null;
			invalidate();
		}
	}

	/** Drops the pinned header and pins again for the rows now shown. */
	void recreatePinnedSection() {
		clearPinnedSection();
		ListAdapter adapter = getAdapter();
		// Needs rows in the adapter and laid-out children; without them there is nothing to pin.
		if (adapter != null && adapter.getCount() > 0 && getChildCount() > 0) {
			int first = getFirstVisiblePosition();
			int section = findSectionPosition(first);
			if (section > -1) {
				pinSection(section, first, getChildCount());
			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The header is drawn after the children, so it covers the rows under it.
		super.dispatchDraw(canvas);
		if (pinnedSection != null) {
			canvas.save();
			// Moves to the inner top-left corner, raised by pinnedOffset, which is 0 or negative.
			canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffset);
			drawChild(canvas, pinnedSection.view, getDrawingTime());
			canvas.restore();
		}
	}
}
