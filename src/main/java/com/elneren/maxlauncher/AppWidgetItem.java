package com.elneren.maxlauncher;

import android.content.ComponentName;

/**
 * A widget or shortcut maker offered for the desktop, named by its component.
 */
public class AppWidgetItem extends ItemInfo {
    public ComponentName componentName;
}
