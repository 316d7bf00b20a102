package com.elneren.ad;

import android.content.Context;

/**
 * The ad configuration of this app's picks screens.
 */
public final class AdManager {
    private AdManager() {
    }

    /** The key of the ad configuration a screen asks for: the one given at the start. */
    public static String getConfigKey(Context context) {
        return "im_bat_app_ads_config";
    }
}
