/*
 * Writes the drawer's newly-installed setting straight from the clicked check box's state.
 */
package com.elneren.maxlauncher;

import android.view.View;
import android.widget.CheckBox;

import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;

/** Turns the drawer's newly-installed section on or off as its check box says. */
final class NewInstalledClickListener implements View.OnClickListener {
    final EnableRencetAndNewInstalledApps activity;

    NewInstalledClickListener(EnableRencetAndNewInstalledApps activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // By the time onClick runs, the check box has already toggled. Setting this listener on
        // any view that is not a CheckBox would throw a ClassCastException.
        SettingsPrefs.setNewInstalledEnabled(activity.getApplicationContext(), ((CheckBox) v).isChecked());
    }
}
