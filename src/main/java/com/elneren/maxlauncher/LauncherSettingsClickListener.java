/*
 * Opens the launcher settings through LauncherSetting.showLauncherSettings after logging the
 * preference click, and returns false so the click stays unhandled.
 */
package com.elneren.maxlauncher;

import android.preference.Preference;

final class LauncherSettingsClickListener implements Preference.OnPreferenceClickListener {
	final LauncherSetting setting;
	LauncherSettingsClickListener(LauncherSetting launchersetting) {
		super();
		setting = launchersetting;
	}
	@Override
	public boolean onPreferenceClick(Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        setting.showLauncherSettings();
		return false;
	}

}
