/*
 * Keeps one tracker per application context and adds one to the stored install count for each
 * install it is told of. The count lives in the settings preferences, so it outlives the tracker.
 */
package com.elneren.analytics;

import android.content.Context;

import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;

/**
 * Counts the apps installed each day; the launcher's daily stats report and reset the count.
 */
public final class InstallTracker {
    private static InstallTracker instance;
    private final Context context;

    private InstallTracker(Context context) {
        this.context = context;
    }

    public static synchronized InstallTracker getInstance(Context context) {
        // Comparing application contexts lets activity and service contexts of one app share a
        // single tracker.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new InstallTracker(context.getApplicationContext());
        }
        return instance;
    }

    public void onPackageInstalled(String packageName) {
        SettingsPrefs.setInstallAppNumber(context, SettingsPrefs.getInstallAppNumber(context) + 1);
    }
}
