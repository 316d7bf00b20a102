/*
 * A process-wide holder of the handle settings, created lazily by getInstance and filled by load
 * from a preferences object and PreferenceStore. Until load runs, handleEnabled is true and
 * handleOpacity is 0.
 */
package com.elneren.sidebar;

import android.content.Context;
import android.content.SharedPreferences;

import com.elneren.maxlauncher.LauncherService;
import com.elneren.maxlauncher.setting.PreferenceStore;

/**
 * The sidebar's settings, read from the default preferences by load.
 */
public final class SidebarSettings {
    private static SidebarSettings instance;

    /** Whether the handle at the screen edge shows; true until set. */
    public boolean handleEnabled = true;
    /** The handle's opacity in percent. */
    int handleOpacity;

    /**
     * The service argument is not used; the method is synchronized so that concurrent first calls
     * create only one instance.
     */
    public static synchronized SidebarSettings getInstance(LauncherService service) {
        if (instance == null) {
            instance = new SidebarSettings();
        }
        return instance;
    }

    public void load(Context context, SharedPreferences preferences) {
        // A missing key defaults to enabled, which matches the field's initial value.
        handleEnabled = preferences.getBoolean("pref_toucher_handle_enabled", true);
        handleOpacity = PreferenceStore.SettingsPrefs.getToucherDragHandleOpacity(context);
    }
}
