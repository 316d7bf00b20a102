/*
 * Caches, per ComponentName, the label and a fixed-size icon bitmap of resolved activities, so
 * later lookups skip PackageManager. Every cache access locks the map itself and goes through
 * cacheLocked, which loads and stores an entry on a miss. remove and flush drop entries so the
 * next lookup loads them again.
 */
package com.elneren.maxlauncher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

/**
 * Titles and icon bitmaps of launchable activities, kept by component so each is loaded once.
 */
public class IconCache {
    private final PackageManager packageManager;
    /**
     * Edge of every cached bitmap in pixels, read once from app_icon_size.
     */
    private final int iconSize;
    private final HashMap<ComponentName, Entry> cache = new HashMap<ComponentName, Entry>();

    private static final class Entry {
        String title;
        Bitmap icon;
    }

    public IconCache(Context context) {
        this.packageManager = context.getPackageManager();
        this.iconSize = context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
    }

    /** Fills the title and icon of an app from the cache, loading them first if needed. */
    public void getTitleAndIcon(AppInfo application, ResolveInfo info,
            HashMap<Object, CharSequence> labelCache) {
        // Title and bitmap are copied into the app while the lock is held, so both come from the
        // same entry.
        synchronized (cache) {
            Entry entry = cacheLocked(application.componentName, info);
            application.title = entry.title;
            application.iconBitmap = entry.icon;
        }
    }

    /** The icon of the activity that an intent starts, or a plain default icon. */
    public Bitmap getIcon(Intent intent) {
        synchronized (cache) {
            // A null intent, an intent no activity answers, or one without an explicit component
            // gets a newly drawn default bitmap on every call; that bitmap is never cached.
            ResolveInfo info = intent == null ? null : packageManager.resolveActivity(intent, 0);
            ComponentName component = intent == null ? null : intent.getComponent();
            if (info == null || component == null) {
                return createIconBitmap(packageManager.getDefaultActivityIcon());
            }
            return cacheLocked(component, info).icon;
        }
    }

    /** The title of the activity that an intent starts, or null when none does. */
    /** The icon of an activity, such as a shortcut maker. */
    public Drawable getIcon(ActivityInfo info) {
        return info.loadIcon(packageManager);
    }

    public String getTitle(Intent intent) {
        synchronized (cache) {
            ResolveInfo info = packageManager.resolveActivity(intent, 0);
            return info == null ? null : cacheLocked(intent.getComponent(), info).title;
        }
    }

    public void remove(ComponentName componentName) {
        synchronized (cache) {
            cache.remove(componentName);
        }
    }

    public void flush() {
        synchronized (cache) {
            cache.clear();
        }
    }

    /**
     * The caller must hold the lock on cache, since the map is a plain HashMap shared across
     * threads.
     */
    private Entry cacheLocked(ComponentName componentName, ResolveInfo info) {
        Entry entry = cache.get(componentName);
        if (entry == null) {
            entry = new Entry();
            CharSequence label = info.loadLabel(packageManager);
            // A null label falls back to the activity's class name, so a new entry never has a
            // null title.
            entry.title = label == null ? componentName.getClassName() : label.toString();
            entry.icon = createIconBitmap(info.loadIcon(packageManager));
            cache.put(componentName, entry);
        }
        return entry;
    }

    /** Draws an icon into a square bitmap of the launcher's icon size. */
    Bitmap createIconBitmap(Drawable icon) {
        Bitmap bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
        // Bounds cover the whole square, so the drawable is scaled to fill the bitmap whatever its
        // own size.
        icon.setBounds(0, 0, iconSize, iconSize);
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }
}
