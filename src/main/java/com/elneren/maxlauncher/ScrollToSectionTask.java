/*
 * Run once a smooth scroll has ended, finds the section among the adapter's current sections and
 * jumps the list to that section's title row.
 */
package com.elneren.maxlauncher;

import java.util.Arrays;

/**
 * Settles the sectioned drawer page on a section once its smooth scroll is over.
 */
final class ScrollToSectionTask implements Runnable {
    final PinnedHeaderAppsPage page;
    private final Object section;

    ScrollToSectionTask(PinnedHeaderAppsPage page, Object section) {
        this.page = page;
        this.section = section;
    }

    @Override
    public void run() {
        // Matching uses equals, so a section name from an earlier commit still matches while that
        // section is shown. An index of -1 leaves the list where it is.
        int index = Arrays.asList(page.adapter.getSections()).indexOf(section);
        if (index >= 0) {
            page.getListView().setSelection(page.adapter.getPositionForSection(index));
        }
    }
}
