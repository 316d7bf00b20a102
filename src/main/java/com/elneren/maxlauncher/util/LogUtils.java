package com.elneren.maxlauncher.util;

import android.util.Log;

/**
 * Debug logging.
 */
public final class LogUtils {
    private LogUtils() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
