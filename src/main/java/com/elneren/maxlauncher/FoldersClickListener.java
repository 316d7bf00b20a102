package com.elneren.maxlauncher;

import android.content.ComponentName;
import android.preference.Preference;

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
        ChoseAppsActivity.startForResult(activity, new ArrayList<ComponentName>(),
                activity.getString(R.string.select_drawer_folder_apps_title), 34);
        return true;
    }
}
