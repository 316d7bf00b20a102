/*
 * Preference click handler: if the pro feature is locked it does nothing more, otherwise it starts
 * AppsDrawerGroupsActivity. Either way it returns true, so the click counts as handled.
 */
package com.elneren.maxlauncher;

import android.content.Intent;
import android.preference.Preference;

import com.elneren.maxlauncher.util.ActivityUtil;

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
        if (ActivityUtil.isProFeatureLocked(activity)) {
            return true;
        }
        activity.startActivity(new Intent(activity, AppsDrawerGroupsActivity.class));
        return true;
    }
}
