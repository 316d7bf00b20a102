package com.elneren.tracking;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts the clicks on recommended apps, per app, source (0 the picks screen, 4 the picks widget)
 * and ad type, in the preferences file "widget_tracker".
 */
public final class WidgetTracker {
    private static WidgetTracker instance;
    private final SharedPreferences prefs;

    private WidgetTracker(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("widget_tracker", Context.MODE_PRIVATE);
    }

    public static synchronized WidgetTracker getInstance(Context context) {
        if (instance == null) {
            instance = new WidgetTracker(context);
        }
        return instance;
    }

    public void recordClick(String title, int source, int adType) {
        String key = title + ";" + source + ";" + adType;
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }
}
