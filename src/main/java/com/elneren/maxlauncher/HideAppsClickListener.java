/*
 * Opens ChoseCustomItemActivity from the drawer settings screen when the hidden apps row is
 * tapped, passing the stored hidden apps and the row's title string so the chooser starts from the
 * current choice.
 */
package com.elneren.maxlauncher;

import android.preference.Preference;

import com.elneren.maxlauncher.hide.ChoseCustomItemActivity;
import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;

/**
 * The hidden apps row: chooses the apps the drawer leaves out (request 33).
 */
final class HideAppsClickListener implements Preference.OnPreferenceClickListener {
    /**
     * The settings screen that owns the row; it is both the context for the start call and the
     * source of the title.
     */
    final DrawerPrefActivity activity;

    HideAppsClickListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        ChoseCustomItemActivity.start(activity, SettingsPrefs.getHiddenApps(activity),
                activity.getString(R.string.pref_hide_apps_title));
        // True tells the preference framework the click is handled.
        return true;
    }
}
