/*
 * Wraps the cleanup helper's start call, with the launcher as context, in a Runnable so it can be
 * posted or delayed.
 */
package com.elneren.maxlauncher;

import com.elneren.cleanupwidget.CleanupWidgetHelper;

final class CleanupWidgetTask implements Runnable {
    final Launcher launcher;

    CleanupWidgetTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        CleanupWidgetHelper.startCleanup(launcher);
    }
}
