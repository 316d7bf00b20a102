package com.elneren.maxlauncher;

final class ResetSettingsRunnable  implements Runnable {
    final LauncherSetting setting;

    ResetSettingsRunnable(LauncherSetting setting) {
        super();
        this.setting = setting;
    }

    /**
     * The reset flag stays set: the launcher clears it when it takes the settings again on resume.
     */
    public final void run() {
        setting.applyReset();
    }
}
