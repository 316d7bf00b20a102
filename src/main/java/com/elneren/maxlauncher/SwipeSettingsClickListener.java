/*
 * Opens the HandySwipe SettingsActivity from the application context when the preference is
 * tapped, and returns false so the click stays unhandled.
 */
package com.elneren.maxlauncher;

import android.preference.Preference;

import com.kk.handyswipe.activity.SettingsActivity;

final class SwipeSettingsClickListener implements Preference.OnPreferenceClickListener {
	final LauncherSetting setting;
	SwipeSettingsClickListener(LauncherSetting launchersetting) {
		super();
		setting = launchersetting;
	}
	@Override
	public boolean onPreferenceClick(Preference preference) {
		SettingsActivity.start(setting.getApplicationContext());
		return false;
	}
}
