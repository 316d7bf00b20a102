/*
 * Stores the check box's state as the recent-apps setting on every click, using the application
 * context.
 */
package com.elneren.maxlauncher;

import android.view.View;
import android.widget.CheckBox;

import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;

/** Turns the drawer's recent-apps section on or off as its check box says. */
final class RecentAppsClickListener implements View.OnClickListener {
    final EnableRencetAndNewInstalledApps activity;

    RecentAppsClickListener(EnableRencetAndNewInstalledApps activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // v must be a CheckBox; by the time click listeners run, it has already toggled, so
        // isChecked gives the new state.
        SettingsPrefs.setRecentAppsEnabled(activity.getApplicationContext(), ((CheckBox) v).isChecked());
    }
}
