/*
 * A lazily created singleton that writes each click as an info line in logcat; getInstance ignores
 * its context.
 */
package com.elneren.tracking;

import android.content.Context;
import android.util.Log;

/**
 * Records in the log which recommended app was clicked, where (source) and of which ad type.
 */
public final class WidgetTracker {
    private static WidgetTracker instance;

    private WidgetTracker() {
    }

    public static synchronized WidgetTracker getInstance(Context context) {
        if (instance == null) {
            instance = new WidgetTracker();
        }
        return instance;
    }

    public void recordClick(String packageName, int source, int adType) {
        // For example, recordClick("a.b", 2, 1) logs "click a.b source 2 type 1".
        Log.i("WidgetTracker", "click " + packageName + " source " + source + " type " + adType);
    }
}
