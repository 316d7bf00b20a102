/*
 * When a settings row is clicked, logs the preference and prepares the PreferenceScreen given at
 * construction, then lets the click go on.
 */
package com.elneren.maxlauncher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class ScreenPreferenceClickListener implements Preference.OnPreferenceClickListener {
	final LauncherSetting setting;
	private final PreferenceScreen screen;
	ScreenPreferenceClickListener(LauncherSetting launchersetting, PreferenceScreen preferencescreen) {
		super();
		setting = launchersetting;
		screen = preferencescreen;
	}
	@Override
	public boolean onPreferenceClick(Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        LauncherSetting.setupPreferenceScreen(screen);
		// false leaves the click unconsumed, so the framework's further click handling still runs.
		return false;
	}
}
