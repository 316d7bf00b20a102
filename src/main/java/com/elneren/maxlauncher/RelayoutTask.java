/*
 * When run, asks the edit mode tab host's tab widget to lay out again and makes its tabs container
 * fully opaque.
 */
package com.elneren.maxlauncher;

/**
 * Lays the tab row out again at its new width and shows it.
 */
final class RelayoutTask implements Runnable {
    private final EditModeTabHost host;

    RelayoutTask(EditModeTabHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.tabWidgetView.requestLayout();
        host.tabsContainer.setAlpha(1f);
    }
}
