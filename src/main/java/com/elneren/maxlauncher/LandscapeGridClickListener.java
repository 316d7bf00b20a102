/*
 * Sends a tap on the drawer's landscape grid row to DrawerPrefActivity's static dialog, passing
 * the activity twice, and reports the click as handled.
 */
package com.elneren.maxlauncher;

import android.preference.Preference;

/**
 * The drawer's landscape grid row: asks for its rows and columns.
 */
final class LandscapeGridClickListener implements Preference.OnPreferenceClickListener {
    final DrawerPrefActivity activity;

    LandscapeGridClickListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        DrawerPrefActivity.showLandscapeGridSizeDialog(activity, activity);
        return true;
    }
}
