/*
 * Gives a new ad item with only its type set, and the constant picks config key. The Context
 * arguments are never read, so any context gives the same results.
 */
package com.elneren.ad;

import android.content.Context;

import com.example.demo.ads.AdItem;

public final class AdManager {

    /** An empty BatMobi ad, which BatMobiAdService.refreshAd fills. */
    public static AdItem createAd(Context context) {
        AdItem ad = new AdItem();
        ad.adType = 1;
        return ad;
    }

    /**
     * The name of the config and ad placement that the recommended-apps screen loads: the picks
     * config, bundled as R.raw.app_picks_config.
     */
    public static String getConfigKey(Context context) {
        return "app_picks_config";
    }
}
