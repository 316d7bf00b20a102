/*
 * Gives the launcher's settings screen a static start helper, so any context, not only an
 * activity, can open it.
 */
package com.elneren.maxlauncher.setting.pref;

import android.content.Context;
import android.content.Intent;

import com.elneren.maxlauncher.LauncherSetting;

/**
 * The common preferences, opened from the launcher's dialogs: the launcher's settings screen.
 */
public class CommonPrefActivity extends LauncherSetting {
    public static void start(Context context) {
        // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an activity, such as an
        // application or service context; Android refuses such a launch without it.
        context.startActivity(new Intent(context, CommonPrefActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
