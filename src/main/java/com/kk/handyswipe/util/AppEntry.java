/*
 * Plain mutable holder of an app's component name, icon and label; its fields are public and
 * unchecked.
 */
package com.kk.handyswipe.util;

import android.content.ComponentName;
import android.graphics.drawable.Drawable;

/**
 * One launchable app in the favourite-apps chooser.
 */
public final class AppEntry {
    public ComponentName componentName;
    public Drawable icon;
    public String label;
}
