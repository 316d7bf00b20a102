/*
 * Preference click listener that only reports the click through
 * LauncherSetting.onPreferenceClicked and returns false, so the preference's default click
 * behavior still runs.
 */
package com.elneren.maxlauncher;

import android.preference.Preference;

final class ClickHandledListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting settings;

    ClickHandledListener(LauncherSetting settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.onPreferenceClicked(preference);
        return false;
    }
}
