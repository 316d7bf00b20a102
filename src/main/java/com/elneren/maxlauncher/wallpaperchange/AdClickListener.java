/*
 * Logs an analytics event, through the fragment's application context, each time a native ad
 * rendered on the wallpaper panel is clicked; the fragment attaches one per ad.
 */
package com.elneren.maxlauncher.wallpaperchange;

import com.facebook.ads.Ad;
import com.facebook.ads.AdListener;
import com.stats.analytics.Analytics;

final class AdClickListener implements AdListener {
    AdClickListener(WallpaperChangeFragment fragment) {
        this.fragment = fragment;
    }

    final WallpaperChangeFragment fragment;

    // 统计广告点击
    @Override
    public final void onAdClicked(Ad ad) {
        Analytics.onEvent(fragment.appContext, "shuffle_wallpaper_fb_click");
    }
}
