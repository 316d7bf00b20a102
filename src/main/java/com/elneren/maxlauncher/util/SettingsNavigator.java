package com.elneren.maxlauncher.util;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public final class SettingsNavigator {
    private SettingsNavigator() {
    }

    /** Opens the system's settings. */
    public static void openSystemSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
