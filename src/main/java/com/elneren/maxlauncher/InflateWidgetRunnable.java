/*
 * Runs while a widget is being dragged: it creates the AppWidgetHostView for the id already held
 * in pagedView.widgetId and parks it, invisible, in the drag layer. Launcher.addAppWidget later
 * takes that view's id and removes it from the drag layer.
 */
package com.elneren.maxlauncher;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.view.View;

/**
 * Makes the view of a widget bound ahead of its drag; it waits, hidden in the drag layer, for the
 * drop.
 */
final class InflateWidgetRunnable implements Runnable {
    private final EditModePagedView pagedView;
    private final AppWidgetProviderInfo providerInfo;
    private final WidgetInfo info;

    InflateWidgetRunnable(EditModePagedView pagedView, AppWidgetProviderInfo providerInfo, WidgetInfo info) {
        this.pagedView = pagedView;
        this.providerInfo = providerInfo;
        this.info = info;
    }

    @Override
    public void run() {
        // Acts only while pendingWidgetState is 1; in any other state it returns without creating
        // a view.
        if (pagedView.pendingWidgetState != 1) {
            return;
        }
        Launcher launcher = pagedView.launcher;
        AppWidgetHostView hostView = launcher.getAppWidgetHost().createView(launcher,
                pagedView.widgetId, providerInfo);
        info.boundWidget = hostView;
        // The state moves to 2 as soon as the view exists, so a second run of this task creates
        // nothing.
        pagedView.pendingWidgetState = 2;
        // Kept invisible so the parked view takes no room or touches on screen.
        hostView.setVisibility(View.INVISIBLE);
        launcher.getDragLayer().addView(hostView);
    }
}
