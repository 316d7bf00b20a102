/*
 * Posted by SettingsClickListener, it opens the launcher's settings through the listener's
 * launcher.
 */
package com.elneren.maxlauncher;

final class SettingsClickDelayedTask implements Runnable {
    final SettingsClickListener owner;

    SettingsClickDelayedTask(SettingsClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Opens launcher settings, not a search screen.
        owner.launcher.openLauncherSettings();
    }
}
