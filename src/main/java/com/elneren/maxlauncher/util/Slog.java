/*
 * Sends each debug message to the system log and also hands it, as "tag: msg", to
 * DebugLogRecorder.
 */
package com.elneren.maxlauncher.util;

import android.util.Log;

import com.elneren.maxlauncher.debug.DebugLogRecorder;

/**
 * Debug log: writes to the system log and, while a debug log is being recorded, to its file.
 */
public final class Slog {
    private Slog() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
        DebugLogRecorder.append(tag + ": " + msg);
    }
}
