/*
 * Overlay tied to one AbsListView by attachTo, which must run before the view draws or gets
 * touches, since both read the list. onDraw places a thumb an eighth of the view's height, at a
 * height proportional to the first visible item. onTouchEvent maps the touch's y to an item index,
 * selects it, and asks the adapter's section indexer for a label while the finger is down.
 */
package com.elneren.maxlauncher;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.elneren.maxlauncher.list.IndexedListAdapter;

/**
 * A thumb along a page's right edge that shows where its list is; dragging it scrolls the list,
 * and the section under it is named beside it meanwhile. It lies over the whole page and takes
 * only the touches that start on its strip.
 */
public class FastScroller extends View {
    private AbsListView list;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String sectionLabel;
    private final int stripWidth;

    public FastScroller(Launcher launcher) {
        super(launcher);
        paint.setColor(getResources().getColor(R.color.fast_scroller));
        paint.setTextSize(getResources().getDimension(R.dimen.ruler_font_size));
        stripWidth = getResources().getDimensionPixelSize(R.dimen.fast_scroller_width);
    }

    /** Follows a list. */
    public void attachTo(AbsListView list) {
        this.list = list;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = list.getCount();
        if (count == 0) {
            return;
        }
        float thumb = getHeight() / 8f;
        // With 800 px height, 101 items and item 50 first visible, the thumb is 100 px and top =
        // 700 × 50 / 100 = 350; Math.max keeps a one-item list from dividing by zero.
        float top = (getHeight() - thumb) * list.getFirstVisiblePosition() / Math.max(1, count - 1);
        canvas.drawRect(getWidth() - stripWidth / 2f, top, getWidth(), top + thumb, paint);
        if (sectionLabel != null) {
            canvas.drawText(sectionLabel, getWidth() - 2 * stripWidth, top + thumb, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = list.getCount();
        // Only a down that starts inside the right strip is taken; the later moves of a taken
        // gesture pass whatever their x.
        if (count == 0 || event.getActionMasked() == MotionEvent.ACTION_DOWN
                && event.getX() < getWidth() - stripWidth) {
            return false;
        }
        // y maps linearly to an index and is clamped: with 200 items in 800 px, y = 400 gives 100,
        // and y above the top gives 0.
        int position = (int) Math.max(0, Math.min(count - 1, event.getY() * count / getHeight()));
        list.setSelection(position);
        ListAdapter adapter = list.getAdapter();
        sectionLabel = event.getActionMasked() != MotionEvent.ACTION_UP
                && adapter instanceof IndexedListAdapter
                ? ((IndexedListAdapter) adapter).getSectionIndexer().getSectionLabel(position) : null;
        invalidate();
        return true;
    }
}
