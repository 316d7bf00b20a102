/*
 * Holds an intent and an icon for a desktop item. The component constructor builds a launch intent
 * and takes its title from the icon cache. getIcon fills the icon from the cache on first use and
 * keeps it.
 */
package com.elneren.maxlauncher;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * An icon on the desktop, in the hotseat or in a folder: an app (ITEM_TYPE_APPLICATION), whose
 * icon comes from the icon cache, or a shortcut with an icon of its own.
 */
public class ShortcutInfo extends ItemInfo {
    public Intent intent;
    private Bitmap icon;

    public ShortcutInfo() {
        // This form starts with no intent or icon; both are set afterwards.
        itemType = ITEM_TYPE_SHORTCUT;
    }

    /** An app's shortcut, titled as the app. */
    public ShortcutInfo(ComponentName componentName, IconCache iconCache) {
        itemType = ITEM_TYPE_APPLICATION;
        intent = AppInfo.makeLaunchIntent(componentName);
        title = iconCache.getTitle(intent);
    }

    public final void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    /** The icon of its own, or else the icon of the activity its intent starts. */
    public final Bitmap getIcon(IconCache iconCache) {
        if (icon == null) {
            // Loaded once and kept in the field, so later changes in the cache aren't seen; after
            // setIcon(null), the next call loads again.
            icon = iconCache.getIcon(intent);
        }
        return icon;
    }
}
