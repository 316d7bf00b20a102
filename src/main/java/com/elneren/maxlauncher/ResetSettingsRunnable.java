package com.elneren.maxlauncher;

import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;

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
        setting.applyReset();
        SettingsPrefs.setPendingReset(setting, false);
    }
}
