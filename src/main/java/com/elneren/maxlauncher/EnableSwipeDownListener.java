/*
 * Dialog button listener that turns on the swipe-down gesture. It sets the static
 * Workspace.swipeGestureEnabled flag, stores "1" under the pref_guesture_swipe_down key, and
 * checks the given checkbox so the screen matches the stored value.
 */
package com.elneren.maxlauncher;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.CheckBoxPreference;

import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;

final class EnableSwipeDownListener implements DialogInterface.OnClickListener {
    private final CheckBoxPreference checkBox;
    private final Context context;

    EnableSwipeDownListener(Context context, CheckBoxPreference preference) {
        this.context = context;
        this.checkBox = preference;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Workspace.swipeGestureEnabled = true;
        SettingsPrefs.putString(this.context, "pref_guesture_swipe_down", "1");
        this.checkBox.setChecked(true);
    }
}
