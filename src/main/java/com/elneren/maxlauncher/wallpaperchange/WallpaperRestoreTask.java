/*
 * Writes the wallpaper that loadCurrentWallpaper captured back to the system with its recorded
 * desired size. It does nothing when nothing was captured, ignores IO errors and closes the stream
 * on every exit.
 */
package com.elneren.maxlauncher.wallpaperchange;

import com.elneren.maxlauncher.util.IOUtils;

import java.io.IOException;

//壁纸恢复

final class WallpaperRestoreTask implements Runnable {
    WallpaperRestoreTask(WallpaperChangeFragment fragment) {
        this.fragment = fragment;
    }

    final WallpaperChangeFragment fragment;

    @Override
    public final void run() {
        try {
            if (fragment.oldBitmapStream != null) {
                fragment.wallpaperManager.setStream(fragment.oldBitmapStream);
                fragment.wallpaperManager.suggestDesiredDimensions(fragment.suggestedWidth, fragment.suggestedHeight);
                fragment.oldBitmapStream.close();
            }
        } catch (IOException e) {
        } finally {
            IOUtils.closeQuietly(fragment.oldBitmapStream);
        }
    }
}
