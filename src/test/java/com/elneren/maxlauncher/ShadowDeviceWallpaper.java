package com.elneren.maxlauncher;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWallpaperManager;

/**
 * The wallpaper as a device draws it: Robolectric's WallpaperManager keeps the wallpaper set but
 * gives no drawable of it, so getDrawable answers the set bitmap, or, before one is set, a plain
 * default wallpaper, as a device does.
 */
@Implements(WallpaperManager.class)
public class ShadowDeviceWallpaper extends ShadowWallpaperManager {

    @Implementation
    protected Drawable getDrawable() {
        Bitmap bitmap = getBitmap(WallpaperManager.FLAG_SYSTEM);
        return new BitmapDrawable(bitmap != null ? bitmap : Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
    }
}
