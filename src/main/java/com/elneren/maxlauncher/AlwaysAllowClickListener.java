/*
 * Preference click listener that returns true for every click and takes no other action, so the
 * framework treats the click as handled.
 */
package com.elneren.maxlauncher;

import android.preference.Preference;

final class AlwaysAllowClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting settings;

    AlwaysAllowClickListener(LauncherSetting settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        return true;
    }
}
