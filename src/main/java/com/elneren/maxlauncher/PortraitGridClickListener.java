/*
 * Opens the portrait grid size dialog when the row is tapped.
 */
package com.elneren.maxlauncher;

import android.preference.Preference;

/**
 * The drawer's portrait grid row: asks for its rows and columns.
 */
final class PortraitGridClickListener implements Preference.OnPreferenceClickListener {
    final DrawerPrefActivity activity;

    PortraitGridClickListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        DrawerPrefActivity.showPortraitGridSizeDialog(activity, activity);
        // true marks the click as handled, so the preference framework's further handling is
        // skipped.
        return true;
    }
}
