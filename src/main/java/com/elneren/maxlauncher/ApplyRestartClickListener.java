/*
 * Preference click listener that reports the click through LauncherSetting.onPreferenceClicked and
 * then restarts the launcher with ActivityUtil, using the settings activity.
 */
package com.elneren.maxlauncher;

import android.preference.Preference;

import com.elneren.maxlauncher.util.ActivityUtil;

final class ApplyRestartClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting settings;

    ApplyRestartClickListener(LauncherSetting settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.onPreferenceClicked(preference);
        ActivityUtil.restartLauncher(settings);
        // Returning false leaves the preference's own default click handling to run.
        return false;
    }
}
