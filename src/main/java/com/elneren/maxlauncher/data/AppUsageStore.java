/*
 * Gives one shared store of per-package usage in its own preferences file, with each package name
 * as a key, and drops a package's entry once the app is gone.
 */
package com.elneren.maxlauncher.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * How often each app was used, kept by package in the "app_usage" preferences file.
 */
public final class AppUsageStore {
    private static AppUsageStore instance;
    private final Context context;
    private final SharedPreferences prefs;

    private AppUsageStore(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("app_usage", Context.MODE_PRIVATE);
    }

    public static synchronized AppUsageStore getInstance(Context context) {
        // A call with another application context replaces the instance, so the store wraps the
        // application context of the latest such call.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AppUsageStore(context.getApplicationContext());
        }
        return instance;
    }

    /** Forgets the usage of a package that is gone. */
    public void removePackage(String packageName) {
        prefs.edit().remove(packageName).apply();
    }
}
