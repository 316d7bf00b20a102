package com.elneren.ad;

import android.content.Context;

public final class AdManager {

    /**
     * The name of the config and ad placement that the recommended-apps screen loads: the picks
     * config, bundled as R.raw.app_picks_config.
     */
    public static String getConfigKey(Context context) {
        return "app_picks_config";
    }
}
