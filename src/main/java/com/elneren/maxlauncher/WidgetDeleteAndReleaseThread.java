/*
 * Off the calling thread, deletes the widget's app widget id from the host and then releases the
 * same id through AppWidgetCleanup, in that order.
 */
package com.elneren.maxlauncher;

final class WidgetDeleteAndReleaseThread extends Thread {
    private final LauncherAppWidgetHost host;
    private final AppItemInfo widgetInfo;

    WidgetDeleteAndReleaseThread(String name, LauncherAppWidgetHost appWidgetHost, AppItemInfo widgetInfo) {
        super(name);
        this.host = appWidgetHost;
        this.widgetInfo = widgetInfo;
    }

    @Override
    public final void run() {
        this.host.deleteAppWidgetId(this.widgetInfo.appWidgetId);
        AppWidgetCleanup.release(this.widgetInfo.appWidgetId);
    }
}
