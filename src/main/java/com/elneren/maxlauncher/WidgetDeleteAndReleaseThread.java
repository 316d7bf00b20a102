package com.elneren.maxlauncher;

/**
 * Deletes the widget id from the host off the calling thread, and only then releases it through
 * AppWidgetCleanup.
 */
final class WidgetDeleteAndReleaseThread extends Thread {
    private final AppWidgetHost2 host;
    private final AppItemInfo widgetInfo;

    WidgetDeleteAndReleaseThread(String name, AppWidgetHost2 appWidgetHost, AppItemInfo widgetInfo) {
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
