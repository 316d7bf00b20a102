package com.elneren.maxlauncher;

import android.content.Context;
import android.preference.PreferenceActivity;

import com.elneren.maxlauncher.util.EventLogger;

/**
 * The launcher's settings screen; only its event report is here.
 */
public class LauncherSetting extends PreferenceActivity {

    /** Logs an event and its value. */
    public static void reportEvent(String event, String value, Context context) {
        EventLogger.log(event, value);
    }
}
