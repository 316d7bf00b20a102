/*
 * Stores the theme icon flag in its own preferences file, then broadcasts inside this package that
 * it changed. Readers fetch the flag through isThemeIconEnabled, which gives true until a start
 * stores false. Each start is handled in onStartCommand on the main thread, and the service then
 * stops itself.
 */
package com.elneren.maxlauncher.theme.store.config;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the theme store's configuration: whether the desktop's "THEME" promotion icon is shown.
 * Each start stores the flag it is given and tells the launcher to show or hide the icon.
 */
public class ThemeConfigService extends Service {
    static final String PREFS = "theme_store_config";
    static final String KEY_THEME_ICON = "theme_icon_enabled";
    static final String EXTRA_THEME_ICON = "extra_theme_icon_enabled";

    public static void start(Context context, boolean themeIconEnabled) {
        context.startService(new Intent(context, ThemeConfigService.class)
                .putExtra(EXTRA_THEME_ICON, themeIconEnabled));
    }

    /** Whether the "THEME" promotion icon is shown; it is until the themes have been visited. */
    public static boolean isThemeIconEnabled(Context context) {
        return context.getSharedPreferences(PREFS, MODE_PRIVATE).getBoolean(KEY_THEME_ICON, true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // A missing extra counts as true. commit finishes the write before the broadcast goes
            // out, so a receiver that reads the flag sees the new value.
            getSharedPreferences(PREFS, MODE_PRIVATE).edit()
                    .putBoolean(KEY_THEME_ICON, intent.getBooleanExtra(EXTRA_THEME_ICON, true)).commit();
            sendBroadcast(new Intent("com.elneren.maxlauncher.ACTION_LO_THEME_ICON_CHANGE")
                    .setPackage(getPackageName()));
        }
        // Stopping by startId ends the service only once the latest start has been handled.
        // START_NOT_STICKY keeps the system from restarting it after the process dies.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
