/*
 * Run after a smooth scroll, finds the item in the grid's adapter and selects its position.
 * Matching is by identity (==), so it must be the same object the adapter holds. When nothing
 * matches, nothing changes.
 */
package com.elneren.maxlauncher;

/**
 * Selects an item of the drawer's grid once its smooth scroll is over; its section's first item
 * grows for a moment.
 */
final class SelectItemRunnable implements Runnable {
    final AppsPageView page;
    private final Object item;

    SelectItemRunnable(AppsPageView page, Object item) {
        this.page = page;
        this.item = item;
    }

    @Override
    public void run() {
        for (int i = 0; i < page.adapter.getCount(); i++) {
            if (page.adapter.getItem(i) == item) {
                page.gridView.setSelection(i);
                // Stops at the first match.
                return;
            }
        }
    }
}
