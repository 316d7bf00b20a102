/*
 * On every scroll of the sectioned drawer list, updates the page's at-top flag, redraws the pinned
 * header and lights the ruler letters from the first visible row's section to the last one's.
 */
package com.elneren.maxlauncher;

import android.widget.AbsListView;

/**
 * Keeps the sectioned drawer page's at-top flag, its pinned section name and the ruler's lit
 * letters in step with its list.
 */
final class PinnedHeaderScrollListener implements AbsListView.OnScrollListener {
    final PinnedHeaderAppsPage page;

    PinnedHeaderScrollListener(PinnedHeaderAppsPage page) {
        this.page = page;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        page.atTop = page.isListAtTop();
        page.listView.refreshPinnedHeader();
        // visible > 0 is needed, or first + visible - 1 would point before the first row. For
        // example, first 10 and visible 6 read rows 10 and 15.
        if (page.ruler != null && page.adapter != null && visible > 0) {
            String from = page.adapter.getSectionLabel(first);
            String to = page.adapter.getSectionLabel(first + visible - 1);
            // getSectionLabel gives null when no section is shown; the ruler then keeps its
            // earlier highlight.
            if (from != null && to != null) {
                page.ruler.highlight(from, to);
            }
        }
    }
}
