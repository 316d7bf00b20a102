/*
 * Opens IconAndLabelSet with the extra isDesktopOrDrawer set to isDrawer when the icon layout row
 * is tapped, and reports the click as handled.
 */
package com.elneren.maxlauncher;

import android.content.Intent;
import android.preference.Preference;

/**
 * The icon layout row: opens the icon and label settings of the drawer.
 */
final class IconLayoutClickListener implements Preference.OnPreferenceClickListener {
    final DrawerPrefActivity activity;

    IconLayoutClickListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        activity.startActivity(new Intent(activity, IconAndLabelSet.class)
                .putExtra("isDesktopOrDrawer", "isDrawer"));
        return true;
    }
}
