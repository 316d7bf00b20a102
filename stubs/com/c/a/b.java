/*
 * Stand-in for an outside analytics agent (kept under its obfuscated name, which the code names)
 * that can't be had here: it sends nothing anywhere and only writes each event to the log.
 */
package com.c.a;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class b {

    private b() {
    }

    /** Called when a screen resumes. */
    public static void b(Context context) {
    }

    /** Called when a screen pauses. */
    public static void a(Context context) {
    }

    public static void a(Context context, String event, Map<String, String> values) {
        Log.d("Analytics", event + " " + values);
    }

    public static void b(Context context, String event) {
        Log.d("Analytics", event);
    }
}
