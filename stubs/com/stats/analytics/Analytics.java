/*
 * Stand-in for an outside analytics SDK that can't be had here: it sends nothing anywhere and
 * only writes each event to the log.
 */
package com.stats.analytics;

import android.content.Context;
import android.util.Log;

public final class Analytics {

    private Analytics() {
    }

    public static void onEvent(Context context, String event) {
        Log.d("Analytics", event);
    }
}
