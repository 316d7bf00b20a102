/*
 * Draws a side header TextView over the list's rows; refreshPinnedHeader sets its text from the
 * adapter's section label for the first visible position and lays it out, and dispatchDraw paints
 * it once the list has scrolled past its first row.
 */
package com.elneren.maxlauncher.list;

import android.graphics.Canvas;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elneren.maxlauncher.Launcher;

/**
 * A list of sections whose first visible section's name stays pinned at its top left.
 */
public class PinnedHeaderListView extends ListView {
    private TextView sideHeader;

    public PinnedHeaderListView(Launcher launcher) {
        super(launcher);
    }

    public void setSideHeaderView(TextView view) {
        sideHeader = view;
    }

    /** Names the section at the top of the list again. */
    public void refreshPinnedHeader() {
        ListAdapter adapter = getAdapter();
        // Nothing happens without a header view, an IndexedListAdapter to supply the label, or any
        // rows.
        if (sideHeader == null || !(adapter instanceof IndexedListAdapter) || adapter.isEmpty()) {
            return;
        }
        sideHeader.setText(((IndexedListAdapter) adapter).getSectionLabel(getFirstVisiblePosition()));
        // Before the header's first layout its width is 0, so the list's width caps the measure
        // instead.
        sideHeader.measure(View.MeasureSpec.makeMeasureSpec(sideHeader.getWidth() > 0
                ? sideHeader.getWidth() : getWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.AT_MOST));
        sideHeader.layout(0, 0, sideHeader.getMeasuredWidth(), sideHeader.getMeasuredHeight());
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the rows so it sits on top; at first visible position 0 it is left out.
        if (sideHeader != null && getFirstVisiblePosition() > 0) {
            sideHeader.draw(canvas);
        }
    }
}
