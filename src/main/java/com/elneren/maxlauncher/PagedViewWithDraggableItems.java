package com.elneren.maxlauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Pages whose items start a drag when long-pressed.
 */
public abstract class PagedViewWithDraggableItems extends PagedView
        implements View.OnLongClickListener, View.OnTouchListener {

    public PagedViewWithDraggableItems(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts dragging an item; false while the pages move, when no drag may start. */
    protected boolean beginDragging(View v) {
        return !isPageMoving();
    }

    @Override
    public boolean onLongClick(View v) {
        return beginDragging(v);
    }

    /** Touches go on to the item itself. */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
