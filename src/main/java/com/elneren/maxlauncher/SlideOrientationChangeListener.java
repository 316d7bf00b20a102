/*
 * Shows the chosen value as the row's summary and accepts the change.
 */
package com.elneren.maxlauncher;

import android.preference.Preference;

/**
 * The slide orientation row: its summary shows the orientation chosen, which is kept.
 */
final class SlideOrientationChangeListener implements Preference.OnPreferenceChangeListener {
    final DrawerPrefActivity activity;

    SlideOrientationChangeListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The new value is cast to String, so this listener suits only rows whose values are
        // strings.
        preference.setSummary((String) newValue);
        // true lets the preference store the new value.
        return true;
    }
}
