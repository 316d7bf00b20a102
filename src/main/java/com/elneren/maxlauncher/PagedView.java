/*
 * Lays out its children as full-width pages in a row and moves between them by scrolling.
 * onInterceptTouchEvent takes a gesture over from the children once it passes the touch slop.
 * onTouchEvent then drags the scroll and, on release, calls snapToPage. snapToPage starts the
 * Scroller, and computeScroll advances it frame by frame. currentPage changes when a switch
 * starts, not when it ends.
 */
package com.elneren.maxlauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Pages side by side, each as wide as the view; a horizontal swipe or fling moves to the next or
 * the previous page.
 */
public class PagedView extends ViewGroup {
    /**
     * Snap animation length, in milliseconds.
     */
    private static final int SNAP_DURATION = 300;

    protected int currentPage;
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    /**
     * Obtained on the first touch event and recycled at the end of each gesture.
     */
    private VelocityTracker velocityTracker;
    private float downX;
    private float lastX;
    private boolean dragging;

    public PagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public int getPageCount() {
        return getChildCount();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /** Whether the pages are being swiped or are still settling. */
    public boolean isPageMoving() {
        return dragging || !scroller.isFinished();
    }

    /** Shows a page at once. */
    public void setCurrentPage(int page) {
        // The page is clamped to a valid index. With no pages, min gives -1 and max turns that
        // into 0.
        currentPage = Math.max(0, Math.min(page, getPageCount() - 1));
        // Stops any snap in progress so it cannot pull the view away from the jump.
        scroller.forceFinished(true);
        scrollTo(currentPage * getWidth(), 0);
        onPageSwitched(currentPage);
    }

    /** Scrolls to a page; it counts as the current page from now on. */
    public void snapToPage(int page) {
        currentPage = Math.max(0, Math.min(page, getPageCount() - 1));
        // For example, with width 1080, target page 2 and scrollX 1500, the delta is 660.
        int delta = currentPage * getWidth() - getScrollX();
        scroller.startScroll(getScrollX(), 0, delta, 0, SNAP_DURATION);
        // Triggers the redraw that makes computeScroll start stepping the scroller.
        postInvalidateOnAnimation();
        onPageSwitched(currentPage);
    }

    /** The child that shows a page; the pages are in child order here. */
    protected int indexToPage(int index) {
        return index;
    }

    /** Called when another page becomes the current one. */
    protected void onPageSwitched(int page) {
    }

    @Override
    public void computeScroll() {
        // Runs each frame while the scroll is unfinished, and keeps asking for frames until it
        // ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the full offered size and measures every page to exactly that size.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            // Slot i holds the child indexToPage(i), so subclasses can reorder pages without
            // reordering children.
            View child = getChildAt(indexToPage(i));
            child.layout(i * width, 0, (i + 1) * width, b - t);
        }
        // After a resize, lines the view up with the current page again, unless a snap is already
        // moving it there.
        if (changed && scroller.isFinished()) {
            scrollTo(currentPage * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // A touch during a settle is treated as a drag at once, so the moving pages are
                // caught mid-flight.
                dragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                // Past the slop the gesture is taken from the children. lastX is reset so the drag
                // starts here without a jump.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    lastX = ev.getX();
                }
                break;
            default:
                break;
        }
        // Returning true sends the rest of the gesture to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Putting a finger down stops any settle in progress.
                scroller.forceFinished(true);
                downX = lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Keeps the drag within the first and last pages. Three pages of 1080 give a
                // maximum scroll of 2160.
                int maxScroll = Math.max(0, (getPageCount() - 1) * getWidth());
                // A finger moving left lowers x and raises scrollX, which reveals the next page.
                int scrollX = (int) (getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(scrollX, maxScroll)), 0);
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is measured in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                int page = currentPage;
                float moved = downX - ev.getX();
                // A fast enough move past the slop is a fling: leftward velocity goes to the next
                // page, rightward to the previous one. Otherwise a drag beyond half the width
                // switches pages; with width 1080, a 600 px drag passes the 540 threshold. Either
                // way the gesture moves at most one page.
                if (Math.abs(velocity) > minFlingVelocity && Math.abs(moved) > touchSlop) {
                    page += velocity < 0 ? 1 : -1;
                } else if (Math.abs(moved) > getWidth() / 2) {
                    page += moved > 0 ? 1 : -1;
                }
                // snapToPage clamps the target, so swiping past either end snaps back.
                snapToPage(page);
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                break;
            default:
                break;
        }
        // All events are consumed, so a drag keeps receiving MOVE and UP events.
        return true;
    }
}
