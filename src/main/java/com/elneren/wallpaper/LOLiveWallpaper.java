/*
 * A static factory for edit mode's wallpaper tiles: it makes one WallpaperItem per title in the
 * wallpaper_tile_titles array, and every tile uses the same preview drawable.
 */
package com.elneren.wallpaper;

import android.content.res.Resources;

import com.elneren.maxlauncher.AppContext;
import com.elneren.maxlauncher.R;

import java.util.ArrayList;

/**
 * The wallpaper tiles of edit mode: 48 the wallpaper picker, 49 the system's wallpaper choosers,
 * 50 a plain colour, 51-53 the live wallpapers of the wallpaper app (blur, multi, parallax) and 54
 * the transparent live wallpaper.
 */
public final class LOLiveWallpaper {
    private LOLiveWallpaper() {
    }

    public static ArrayList<WallpaperItem> getWallpaperItems() {
        Resources res = AppContext.getContext().getResources();
        String[] titles = res.getStringArray(R.array.wallpaper_tile_titles);
        ArrayList<WallpaperItem> items = new ArrayList<WallpaperItem>();
        // Each type is 48 plus the title's index, so the array's order decides each tile's type;
        // for example, index 0 gets 48 and index 3 gets 51.
        for (int i = 0; i < titles.length; i++) {
            items.add(new WallpaperItem(48 + i, R.drawable.editmode_wallpaper_preview, titles[i]));
        }
        return items;
    }
}
