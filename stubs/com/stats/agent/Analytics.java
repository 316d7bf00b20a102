/*
 * Stand-in for an outside analytics SDK that can't be had here: it sends nothing anywhere and
 * only writes each event to the log.
 */
package com.stats.agent;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public final class Analytics {

    private static final String TAG = "Analytics";

    private Analytics() {
    }

    public static void trackEvent(Context context, String event, HashMap<String, String> properties) {
        Log.d(TAG, event + " " + properties);
    }

    public static void onEvent(Context context, String event) {
        Log.d(TAG, event);
    }

    public static void recordEvent(Context context, String event) {
        Log.d(TAG, event);
    }

    public static void reportError(Context context, Exception error) {
        Log.d(TAG, "error", error);
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
