/*
 * Stand-in for the Facebook Audience Network SDK, an ad service that is not rebuilt here: hears
 * the clicks on an ad, which this stand-in never delivers.
 */
package com.facebook.ads;

public interface AdListener {

    /**
     * The SDK's listener also hears onError, onAdLoaded and onLoggingImpression; this one has only
     * clicks.
     */
    void onAdClicked(Ad ad);
}
