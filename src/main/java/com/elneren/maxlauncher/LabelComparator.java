/*
 * Orders ResolveInfo entries by their loaded labels with a locale-aware Collator;
 * WallpaperLoadTask uses it to sort live wallpaper services before publishing them.
 */
package com.elneren.maxlauncher;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.text.Collator;
import java.util.Comparator;

final class LabelComparator implements Comparator {
    final WallpaperLoadTask loadTask;
    private final PackageManager packageManager;
    final Collator collator;

    LabelComparator(WallpaperLoadTask wallpaperLoadTask, PackageManager packageManager) {
        this.loadTask = wallpaperLoadTask;
        this.packageManager = packageManager;
        // The Collator comes from the default locale at construction.
        this.collator = Collator.getInstance();
    }

    @Override
    public final int compare(Object first, Object second) {
        ResolveInfo firstInfo = (ResolveInfo) first;
        ResolveInfo secondInfo = (ResolveInfo) second;
        // Both labels are loaded through the PackageManager on every comparison. An argument that
        // is not a ResolveInfo throws ClassCastException.
        return this.collator.compare(firstInfo.loadLabel(this.packageManager).toString(),
                secondInfo.loadLabel(this.packageManager).toString());
    }
}
