/*
 * Places a widget by id and then leaves spring-loaded mode, in that order. A non-zero enableFlag
 * passes true as the first argument and 0 passes false; the second argument is always false.
 */
package com.elneren.maxlauncher;

import android.appwidget.AppWidgetHostView;

final class WidgetRefreshTask implements Runnable {
    final Launcher launcher;
    private final int widgetId;
    private final int enableFlag;
    private final AppWidgetHostView hostView;

    WidgetRefreshTask(Launcher launcher, int widgetId, AppWidgetHostView hostView, int enableFlag) {
        this.launcher = launcher;
        this.widgetId = widgetId;
        this.hostView = hostView;
        this.enableFlag = enableFlag;
    }

    @Override
    public final void run() {
        launcher.placeAppWidget(widgetId);
        launcher.exitSpringLoadedMode(enableFlag != 0, false);
    }
}
