/*
 * An immutable value built by LOLiveWallpaper; previewRes is a drawable resource id.
 */
package com.elneren.wallpaper;

/**
 * A tile of edit mode's wallpaper page: what it does (its type), its preview and its title.
 */
public class WallpaperItem {
    public final int type;
    public final int previewRes;
    public final String title;

    public WallpaperItem(int type, int previewRes, String title) {
        this.type = type;
        this.previewRes = previewRes;
        this.title = title;
    }
}
