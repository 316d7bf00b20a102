/*
 * Allocates a new widget id from the launcher's host and stores it on the paged view, then tries a
 * silent bind of the tile's provider. Only when the system allows the bind does pendingWidgetState
 * become 1. Otherwise the id stays allocated and the state is left as it was.
 */
package com.elneren.maxlauncher;

import android.appwidget.AppWidgetManager;
import android.os.Bundle;

/**
 * Binds a pressed widget tile's provider under a new id ahead of its drag, where the system allows
 * it without asking.
 */
final class BindWidgetRunnable implements Runnable {
    private final EditModePagedView pagedView;
    private final Bundle options;
    private final WidgetInfo info;

    BindWidgetRunnable(EditModePagedView pagedView, Bundle options, WidgetInfo info) {
        this.pagedView = pagedView;
        this.options = options;
        this.info = info;
    }

    @Override
    public void run() {
        Launcher launcher = pagedView.launcher;
        pagedView.widgetId = launcher.getAppWidgetHost().allocateAppWidgetId();
        if (AppWidgetManager.getInstance(launcher).bindAppWidgetIdIfAllowed(pagedView.widgetId,
                info.componentName, options)) {
            pagedView.pendingWidgetState = 1;
        }
    }
}
