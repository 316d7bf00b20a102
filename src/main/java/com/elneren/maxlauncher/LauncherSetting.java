package com.elneren.maxlauncher;

import android.preference.Preference;
import android.preference.PreferenceActivity;

/**
 * The launcher's settings screen.
 */
public class LauncherSetting extends PreferenceActivity {
    /** Cleared while a settings screen inflates its rows. */
    static boolean loading = true;

    static void setLoading(boolean isLoading) {
        loading = isLoading;
    }

    /** Marks a row of the pro edition: its summary says so. */
    static void setProLayout(PreferenceActivity activity, Preference preference) {
        preference.setSummary(activity.getString(R.string.pro_feature));
    }
}
