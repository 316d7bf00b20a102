/*
 * Stand-in for an outside analytics SDK that can't be had here: it sends nothing anywhere and
 * only writes each event to the log.
 */
package com.analytics.agent;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class Analytics {

    private Analytics() {
    }

    public static void init() {
    }

    public static void logEvent(Context context, String event, Map<String, String> params) {
        Log.d("Analytics", event + " " + params);
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
