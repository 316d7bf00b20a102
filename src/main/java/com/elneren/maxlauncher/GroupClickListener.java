package com.elneren.maxlauncher;

import android.content.Intent;
import android.preference.Preference;

/**
 * The groups row: opens the drawer's groups.
 */
final class GroupClickListener implements Preference.OnPreferenceClickListener {
    final DrawerPrefActivity activity;

    GroupClickListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        activity.startActivity(new Intent(activity, AppsDrawerGroupsActivity.class));
        return true;
    }
}
