/*
 * Preference click listener that reports the click, then opens the feedback screen through
 * FeedbackHelper with the application context and this app's package name. Returning false leaves
 * the preference's default click handling to run.
 */
package com.elneren.maxlauncher;

import android.preference.Preference;

import com.example.feedback.FeedbackHelper;

final class ShareAppClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting settings;

    ShareAppClickListener(LauncherSetting settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.onPreferenceClicked(preference);
        FeedbackHelper.openFeedbackActivity(settings.getApplicationContext(), settings.getPackageName());
        return false;
    }
}
