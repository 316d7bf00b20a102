/*
 * Calls the launcher's reload from a Runnable, so a reload can be scheduled on a handler or view.
 */
package com.elneren.maxlauncher;

final class LauncherReloadTask implements Runnable {
    final Launcher launcher;

    LauncherReloadTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        launcher.reload();
    }
}
