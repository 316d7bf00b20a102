/*
 * Sends a tap on the drawer background row to DrawerPrefActivity's static transparency dialog,
 * passing the same activity as both arguments, and reports the click as handled.
 */
package com.elneren.maxlauncher;

import android.preference.Preference;

/**
 * The drawer background row: asks for its transparency.
 */
final class IconBgClickListener implements Preference.OnPreferenceClickListener {
    final DrawerPrefActivity activity;

    IconBgClickListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        DrawerPrefActivity.showIconBgTransparencyDialog(activity, activity);
        return true;
    }
}
