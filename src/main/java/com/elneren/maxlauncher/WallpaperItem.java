package com.elneren.maxlauncher;

import android.app.WallpaperInfo;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * An installed live wallpaper in the wallpaper picker, with its thumbnail.
 */
public class WallpaperItem {
    final Drawable thumbnail;
    final WallpaperInfo info;

    WallpaperItem(Drawable thumbnail, WallpaperInfo info) {
        this.thumbnail = thumbnail;
        this.info = info;
    }

    /** The item's view opens this live wallpaper's preview, from which the system sets it. */
    void bindView(View view) {
        view.setTag(this);
    }
}
