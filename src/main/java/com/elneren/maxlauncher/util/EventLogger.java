/*
 * Writes each event as one info-level line tagged "EventLogger" in the form "category: label";
 * logEvent only forwards to log.
 */
package com.elneren.maxlauncher.util;

import android.util.Log;

/**
 * Records the launcher's events, each a category and a label, in the log.
 */
public final class EventLogger {
    private EventLogger() {
    }

    public static void log(String category, String label) {
        Log.i("EventLogger", category + ": " + label);
    }

    /** The same as log, under the name some callers use. */
    public static void logEvent(String category, String label) {
        log(category, label);
    }
}
