package com.elneren.maxlauncher;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders ResolveInfo by label with the default-locale Collator, so order follows locale rules, not
 * raw char codes. Labels are loaded again on every comparison.
 */
final class LabelComparator implements Comparator {
    final WallpaperLoadTask loadTask;
    private final PackageManager packageManager;
    final Collator collator;

    LabelComparator(WallpaperLoadTask wallpaperLoadTask, PackageManager packageManager) {
        this.loadTask = wallpaperLoadTask;
        this.packageManager = packageManager;
        this.collator = Collator.getInstance();
    }

    @Override
    public final int compare(Object paramObject1, Object paramObject2) {
        ResolveInfo localResolveInfo1 = (ResolveInfo) paramObject1;
        ResolveInfo localResolveInfo2 = (ResolveInfo) paramObject2;
        return this.collator.compare(localResolveInfo1.loadLabel(this.packageManager).toString(),
                localResolveInfo2.loadLabel(this.packageManager).toString());
    }
}
