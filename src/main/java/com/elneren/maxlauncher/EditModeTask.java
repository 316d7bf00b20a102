/*
 * Delayed action for the edit click. When launcher.state is 2 or 4 it opens system settings and
 * logs an event; in every other state it opens the launcher's own settings.
 */
package com.elneren.maxlauncher;


import com.elneren.maxlauncher.util.EventLogger;
import com.elneren.maxlauncher.util.SettingsNavigator;

final class EditModeTask implements Runnable {
    final EditClickListener owner;

    EditModeTask(EditClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The state is read when the task runs, after the click delay, not at the moment of the
        // click.
        if (owner.launcher.state == 2 || owner.launcher.state == 4) {
            SettingsNavigator.openSystemSettings(owner.launcher);
            EventLogger.logEvent("Launcher", "editMode_SYS_setting");
        } else {
            owner.launcher.openLauncherSettings();
        }
    }
}
