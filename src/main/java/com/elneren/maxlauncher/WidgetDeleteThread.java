/*
 * Named thread that deletes one app widget id on the launcher's widget host, so the call runs off
 * the thread that starts it.
 */
package com.elneren.maxlauncher;

final class WidgetDeleteThread extends Thread {
    final Launcher launcher;
    private final int widgetId;

    WidgetDeleteThread(Launcher launcher, String name, int widgetId) {
        super(name);
        this.launcher = launcher;
        this.widgetId = widgetId;
    }

    @Override
    public final void run() {
        launcher.appWidgetHost.deleteAppWidgetId(widgetId);
    }
}
