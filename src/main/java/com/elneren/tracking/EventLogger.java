/*
 * A lazily created singleton whose logEvent writes the event string to logcat under the
 * EventLogger tag.
 */
package com.elneren.tracking;

import android.content.Context;
import android.util.Log;

/**
 * Records the picks screens' events in the log.
 */
public final class EventLogger {
    private static EventLogger instance;

    private EventLogger() {
    }

    /**
     * The context is not used; the method is synchronized so that concurrent first calls share one
     * instance.
     */
    public static synchronized EventLogger getInstance(Context context) {
        if (instance == null) {
            instance = new EventLogger();
        }
        return instance;
    }

    public void logEvent(String event) {
        Log.i("EventLogger", event);
    }
}
