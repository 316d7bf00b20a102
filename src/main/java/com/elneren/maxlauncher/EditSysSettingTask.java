/*
 * Delayed action for the edit long press. It opens system settings whatever the launcher state and
 * logs an event marked as coming from a long click.
 */
package com.elneren.maxlauncher;


import com.elneren.maxlauncher.util.EventLogger;
import com.elneren.maxlauncher.util.SettingsNavigator;

final class EditSysSettingTask implements Runnable {
    final EditLongClickListener owner;

    EditSysSettingTask(EditLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        SettingsNavigator.openSystemSettings(owner.launcher);
        EventLogger.logEvent("Launcher", "editMode_SYS_setting_by_long_click");
    }
}
