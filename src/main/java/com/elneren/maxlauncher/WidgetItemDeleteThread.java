package com.elneren.maxlauncher;

/**
 * Like WidgetDeleteAndReleaseThread, but only deletes the id from the host, with no release.
 */
final class WidgetItemDeleteThread extends Thread {
    private final LauncherAppWidgetHost host;
    private final AppItemInfo widgetItem;

    WidgetItemDeleteThread(String name, LauncherAppWidgetHost appWidgetHost, AppItemInfo widgetItem) {
        super(name);
        this.host = appWidgetHost;
        this.widgetItem = widgetItem;
    }

    @Override
    public final void run() {
        this.host.deleteAppWidgetId(this.widgetItem.appWidgetId);
    }
}
