package com.elneren.maxlauncher;

import com.elneren.maxlauncher.setting.prefs.SettingsPrefs;

final class ResetSettingsRunnable  implements Runnable {
    final LauncherSetting setting;

    ResetSettingsRunnable(LauncherSetting launchersetting) {
        super();
        setting = launchersetting;
    }

    /**
     * The reset flag is cleared only after the call returns, so it stays set if that call throws.
     */
    public final void run() {
        LauncherSetting.access$5600(setting);
        SettingsPrefs.setResetFlag(setting, Boolean.valueOf(false));
    }
}
