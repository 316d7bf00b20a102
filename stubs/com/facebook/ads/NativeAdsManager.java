/*
 * Stand-in for the Facebook Audience Network SDK, an ad service that is not rebuilt here: it never
 * delivers an ad, and its listener hears an error for every load.
 */
package com.facebook.ads;

import android.content.Context;

import java.util.EnumSet;

public final class NativeAdsManager {

    /** Told whether a load brought ads. */
    public interface Listener {

        void onAdsLoaded();

        void onAdError(AdError error);
    }

    private Listener listener;

    /**
     * Ignores all three arguments; the SDK keeps the placement and asks for up to adsCount ads.
     */
    public NativeAdsManager(Context context, String placementId, int adsCount) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds(EnumSet<NativeAd.MediaCacheFlag> flags) {
        if (listener != null) {
            listener.onAdError(new AdError("No ad network in this build"));
        }
    }

    public int getUniqueNativeAdCount() {
        return 0;
    }

    /** Always null: no ad is ever loaded. */
    public NativeAd nextNativeAd() {
        return null;
    }
}
