package com.elneren.maxlauncher.util;

import android.content.ComponentName;
import android.content.Intent;

import com.elneren.maxlauncher.Launcher;

/**
 * Helpers around apps and their activities.
 */
public final class ActivityUtil {
    private ActivityUtil() {
    }

    /** Whether this is the paid edition; this build is the free one. */
    public static boolean isProEdition() {
        return false;
    }

    /** Whether a text does not start with a Latin letter. */
    public static boolean isNotLetter(String text) {
        char c = text.charAt(0);
        return !(c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z');
    }

    /** Starts an activity of an app from the launcher. */
    public static void launchActivity(Launcher launcher, String packageName, String className) {
        launcher.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(packageName, className))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
