package com.elneren.tracking;

import android.content.Context;

import com.stats.agent.Analytics;

/**
 * Logs the picks' click events to the analytics service.
 */
public final class EventLogger {
    private static EventLogger instance;
    private final Context context;

    private EventLogger(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized EventLogger getInstance(Context context) {
        if (instance == null) {
            instance = new EventLogger(context);
        }
        return instance;
    }

    public void logEvent(String event) {
        Analytics.onEvent(context, event);
    }
}
