/*
 * Base for paged views whose item views start a drag on long press and whose pages are built from
 * data. Once a subclass calls setDataIsReady, invalidatePageData rebuilds the pages through
 * syncPages. It then fills the current page and one neighbour on each side through syncPageItems
 * and marks them clean in dirtyPageContent. beginPageSync and endPageSync bracket page creation,
 * so dirtyPageContent has one entry per child. Many PagedView hooks get empty or minimal defaults
 * here for subclasses to override.
 */
package com.elneren.maxlauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pages whose items start a drag when long-pressed. The pages are made from data: syncPages makes
 * the empty pages, syncPageItems fills one; pages near the current one are filled first.
 */
public abstract class PagedViewWithDraggableItems extends PagedView
        implements View.OnLongClickListener, View.OnTouchListener {
    /** The grid of an app page. */
    protected int cellCountX;
    protected int cellCountY;
    /** The page being scrolled to, or -1. */
    protected int nextPage = -1;
    protected int pageLayoutPaddingLeft;
    protected int pageLayoutPaddingTop;
    protected int pageLayoutPaddingRight;
    protected int pageLayoutPaddingBottom;
    /** Which pages still wait to be filled. */
    protected final ArrayList<Boolean> dirtyPageContent = new ArrayList<Boolean>();
    protected boolean fadeInAdjacentPages = true;
    protected boolean forceDrawAllChildren;
    protected boolean mRequireStaffLayoutOnNextMeasure;
    protected final int[] tempVisiblePagesRange = new int[2];
    private boolean dataReady;

    public PagedViewWithDraggableItems(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init runs inside the constructor, before a subclass's own field initialisers have run,
        // so an override must not rely on those fields.
        init();
    }

    protected void init() {
    }

    /** Starts dragging an item; false while the pages move, when no drag may start. */
    protected boolean beginDragging(View v) {
        // While pages still, this returns true and the long click is consumed. While they move, it
        // returns false and the item's own long-click handling goes on.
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

    protected boolean isDataReady() {
        return dataReady;
    }

    protected void setDataIsReady() {
        dataReady = true;
    }

    /** Makes the pages. */
    abstract void syncPages();

    /**
     * Fills one page; immediate when it must show its content now. Pages that syncPages fills
     * need nothing more.
     */
    void syncPageItems(int page, boolean immediate) {
    }

    protected void beginPageSync() {
        // Cleared before pages are made again, so no flags linger from an earlier page count.
        dirtyPageContent.clear();
    }

    /** Every page made waits to be filled. */
    protected void endPageSync() {
        // Appends without clearing, so beginPageSync has to come first. Three pages synced twice
        // without it would leave six entries.
        for (int i = 0; i < getChildCount(); i++) {
            dirtyPageContent.add(true);
        }
    }

    /** Makes the pages again and fills the given page and its neighbours. */
    protected void invalidatePageData(int page, boolean immediateAndOnly) {
        // Calls before setDataIsReady are dropped, not queued.
        if (!dataReady) {
            return;
        }
        syncPages();
        setCurrentPage(page);
        // The page is read back after setting it, and the fill range is taken around that value.
        int current = getCurrentPage();
        // With 5 pages, current 0 fills 0 and 1, current 2 fills 1 to 3, and current 4 fills 3 and
        // 4. With no children the upper bound is -1, so nothing is filled.
        for (int i = getLowerPageBound(current); i <= getUpperPageBound(current); i++) {
            // Only the current page can be immediate, and only when immediateAndOnly is true; its
            // neighbours are still filled, never immediately.
            syncPageItems(i, i == current && immediateAndOnly);
            // ArrayList.set throws for a missing index, so syncPages must leave an entry for each
            // page, through beginPageSync and endPageSync.
            dirtyPageContent.set(i, false);
        }
    }

    protected void invalidatePages() {
        invalidatePageData(getCurrentPage(), false);
    }

    public View getPageAt(int index) {
        return getChildAt(indexToPage(index));
    }

    protected int getCurrentPageIndex() {
        return getCurrentPage();
    }

    /** The pane's page indicator; these pages have none of their own. */
    protected ViewGroup getPageIndicator() {
        return null;
    }

    /** The first and last page that show now. */
    protected void getVisiblePages(int[] range) {
        // Only the current page counts as visible, so both ends of the range are the same page.
        range[0] = getCurrentPage();
        range[1] = getCurrentPage();
    }

    protected boolean shouldDrawChild(View child) {
        // Hidden or fully transparent children are skipped when drawing.
        return child.getVisibility() == VISIBLE && child.getAlpha() > 0;
    }

    protected void overScroll(float amount) {
    }

    protected void dampedOverScroll(float amount) {
    }

    protected void onPageBeginMoving() {
    }

    protected void onPageEndMoving() {
    }

    protected void snapToPage(int index, int apexIndex, int duration) {
        // apexIndex and duration are dropped, and PagedView's one-argument snap is used.
        snapToPage(index);
    }

    protected void onScrollDirection(int direction) {
    }

    /** The lowest page kept filled around a page. */
    protected int getLowerPageBound(int page) {
        return Math.max(0, page - 1);
    }

    protected int getUpperPageBound(int page) {
        return Math.min(page + 1, getChildCount() - 1);
    }

    /** What the pages say to accessibility: which page of how many shows. */
    protected String getPageDescription() {
        // For example, current page 0 of 3 gives "1 / 3".
        return (getCurrentPage() + 1) + " / " + getChildCount();
    }

    protected void onPageAdded(View child) {
    }
}
