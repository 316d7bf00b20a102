package com.elneren.maxlauncher;

import com.android.colorpicker.OnColorChangedListener;

/**
 * A colour picked for the wallpaper: the wallpaper becomes that plain colour.
 */
final class WallpaperColorListener implements OnColorChangedListener {
    private final EditModePagedView pagedView;

    WallpaperColorListener(EditModePagedView pagedView) {
        this.pagedView = pagedView;
    }

    @Override
    public void onColorChanged(int color) {
        pagedView.launcher.setColorWallpaper(color);
    }
}
