/*
 * Stand-in for an outside analytics SDK that can't be had here: it sends nothing anywhere and
 * only writes each event to the log.
 */
package com.stats.agent;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public final class EventAgent {

    private static final String TAG = "EventAgent";

    private EventAgent() {
    }

    public static void onEvent(Context context, String event, HashMap<String, String> values) {
        Log.d(TAG, event + " " + values);
    }

    public static void onCount(Context context, String event) {
        Log.d(TAG, event);
    }
}
