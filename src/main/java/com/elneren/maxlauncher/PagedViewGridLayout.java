/*
 * A GridLayout page that stores its cell counts and runs a one-shot callback after layout. The
 * callback is cleared before it runs, and clearing the page also drops it. This means it fires at
 * most once per call to setOnLayoutListener.
 */
package com.elneren.maxlauncher;

import android.content.Context;
import android.widget.GridLayout;

/**
 * One page of edit mode's pane: a grid of widget, wallpaper or DIY tiles.
 */
public class PagedViewGridLayout extends GridLayout {
    /**
     * These counts are stored for callers. The constructor does not set the grid's rows or columns
     * from them.
     */
    private final int cellCountX;
    private final int cellCountY;
    private Runnable onLayoutListener;

    public PagedViewGridLayout(Context context, int cellCountX, int cellCountY) {
        super(context);
        this.cellCountX = cellCountX;
        this.cellCountY = cellCountY;
    }

    public int getCellCountX() {
        return cellCountX;
    }

    public int getCellCountY() {
        return cellCountY;
    }

    /** Runs once the page has been laid out, e.g. to load its previews at their size. */
    public void setOnLayoutListener(Runnable listener) {
        onLayoutListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (onLayoutListener != null) {
            // The field is cleared before running, so the listener fires once. A new listener set
            // from inside run is kept for the next layout.
            Runnable listener = onLayoutListener;
            onLayoutListener = null;
            listener.run();
        }
    }

    public void removeAllViewsOnPage() {
        removeAllViews();
        // Dropping the pending listener keeps an emptied page from running it on its next layout.
        onLayoutListener = null;
    }

    @Override
    public void setChildrenDrawnWithCacheEnabled(boolean enabled) {
        super.setChildrenDrawnWithCacheEnabled(enabled);
    }

    @Override
    public void setChildrenDrawingCacheEnabled(boolean enabled) {
        super.setChildrenDrawingCacheEnabled(enabled);
    }
}
