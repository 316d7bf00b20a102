package com.elneren.maxlauncher.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;

/**
 * Static helpers that start activities or change device settings for the launcher.
 */
public final class ActivityUtil {

    /**
     * Below API 21 the hidden ConnectivityManager switch is set; from 21 on apps cannot switch
     * mobile data, so the system's mobile network settings open for the user to do it.
     */
    public static void setMobileDataEnabled(Context context, boolean enabled) {
        if (Build.VERSION.SDK_INT < 21) {
            try {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                manager.getClass().getMethod("setMobileDataEnabled", boolean.class).invoke(manager, enabled);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        context.startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
