/*
 * Forwards every shared-preference change to the service's sidebar settings handler and logs the
 * changed key.
 */
package com.elneren.maxlauncher;

import android.content.SharedPreferences;
import android.util.Log;

final class PrefChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    final LauncherService service;
    PrefChangeListener(LauncherService service) {
        super();
        this.service = service;
    }

    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The service is passed both as the receiver and as the first argument.
        service.applySidebarPrefs(service, sharedPreferences, key);
        Log.e("Test","Changed SharedPreferences=  "+key);
    }
}
