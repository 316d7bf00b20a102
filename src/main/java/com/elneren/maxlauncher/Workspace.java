package com.elneren.maxlauncher;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;

/**
 * The desktop: one CellLayout page per workspace screen, in rank order.
 */
public class Workspace extends PagedView {
    private final ArrayList<Long> screenIds = new ArrayList<Long>();
    private Launcher launcher;

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setup(Launcher launcher) {
        this.launcher = launcher;
    }

    /** Drops every page. */
    void removeAllScreens() {
        removeAllViews();
        screenIds.clear();
    }

    /** Adds a page for the workspace screen with this id. */
    void addScreen(long screenId, CellLayout page) {
        screenIds.add(screenId);
        addView(page);
    }

    /** The page of a workspace screen, or null. */
    CellLayout getScreenWithId(long screenId) {
        int index = screenIds.indexOf(screenId);
        return index < 0 ? null : (CellLayout) getChildAt(index);
    }

    long getScreenIdAt(int page) {
        return screenIds.get(page);
    }

    /** Ends a scroll in progress when the screen goes off, on the page it was going to. */
    void onScreenOff() {
        setCurrentPage(getCurrentPage());
    }

    @Override
    protected void onPageSwitched(int page) {
        if (launcher != null) {
            launcher.onPageSwitched(page);
        }
    }
}
