package com.elneren.maxlauncher;

import android.content.SharedPreferences;
import android.util.Log;

final class PrefChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    final LauncherService service;
    PrefChangeListener(LauncherService launcherservice) {
        super();
        service = launcherservice;
    }

    /**
     * Every changed key goes to applySidebarPrefs, and each change is logged at error level.
     */
    public final void onSharedPreferenceChanged(SharedPreferences sharedpreferences, String s) {
        service.applySidebarPrefs(service, sharedpreferences, s);
        Log.e("Test","Changed SharedPreferences=  "+s);
    }
}
