/*
 * Wraps the ActivityInfo of an activity that makes shortcuts, so it can go wherever an
 * AppWidgetItem is held.
 */
package com.elneren.maxlauncher;

import android.content.pm.ActivityInfo;

/**
 * An activity that makes shortcuts, offered for the desktop.
 */
public class ShortcutItem extends AppWidgetItem {
    public final ActivityInfo activityInfo;

    public ShortcutItem(ActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
    }
}
