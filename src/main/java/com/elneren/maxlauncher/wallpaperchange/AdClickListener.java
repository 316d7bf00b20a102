package com.elneren.maxlauncher.wallpaperchange;

import com.stats.analytics.Analytics;

final class AdClickListener implements com.facebook.ads.h {
    AdClickListener(WallpaperChangeFragment fragment) {
        this.fragment = fragment;
    }

    final WallpaperChangeFragment fragment;

    // 统计广告点击
    @Override
    public final void a() {
        Analytics.onEvent(fragment.appContext, "shuffle_wallpaper_fb_click");
    }
}
