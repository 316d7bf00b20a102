package com.elneren.maxlauncher;

/**
 * Like WidgetDeleteAndReleaseThread, but only deletes the id from the host, with no release.
 */
final class WidgetDeleteThread2 extends Thread {
    private final LauncherAppWidgetHost host;
    private final AppItemInfo widgetItem;

    WidgetDeleteThread2(String str, LauncherAppWidgetHost appWidgetHost, AppItemInfo launcherAppWidgetInfo) {
        super(str);
        this.host = appWidgetHost;
        this.widgetItem = launcherAppWidgetInfo;
    }

    @Override
    public final void run() {
        this.host.deleteAppWidgetId(this.widgetItem.appWidgetId);
    }
}
