/*
 * Preference click handler: unless the pro feature is locked, it opens ChoseAppsActivity with
 * nothing preselected and the drawer-folder title, so the result returns to DrawerPrefActivity. It
 * always reports the click as handled.
 */
package com.elneren.maxlauncher;

import android.content.ComponentName;
import android.preference.Preference;

import com.elneren.maxlauncher.util.ActivityUtil;

import java.util.ArrayList;

/**
 * The drawer folders row: chooses the apps of a new drawer folder (request 34).
 */
final class FoldersClickListener implements Preference.OnPreferenceClickListener {
    final DrawerPrefActivity activity;

    FoldersClickListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (ActivityUtil.isProFeatureLocked(activity)) {
            return true;
        }
        ChoseAppsActivity.startForResult(activity, new ArrayList<ComponentName>(),
                activity.getString(R.string.select_drawer_folder_apps_title), 34);
        return true;
    }
}
