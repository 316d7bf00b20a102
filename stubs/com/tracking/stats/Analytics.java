/*
 * Stand-in for an outside analytics SDK that can't be had here: it sends nothing anywhere and
 * only writes each event to the log.
 */
package com.tracking.stats;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class Analytics {

    private Analytics() {
    }

    public static void logEvent(Context context, String event) {
        Log.d("Analytics", event);
    }

    public static void logEventWithParams(Context context, String event, Map<String, String> params) {
        Log.d("Analytics", event + " " + params);
    }
}
