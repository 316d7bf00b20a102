/*
 * Dialog button listener that clears stored settings through SettingsPrefs.resetSettings and then
 * reloads them into the settings activity; the reset comes first so that the reload reads the
 * reset values.
 */
package com.elneren.maxlauncher;

import android.content.DialogInterface;

import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;

final class ResetSettingsListener implements DialogInterface.OnClickListener {
    final LauncherSetting settings;

    ResetSettingsListener(LauncherSetting settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SettingsPrefs.resetSettings(this.settings);
        this.settings.reloadSettings(this.settings);
    }
}
