/*
 * Stand-in for the Facebook Audience Network SDK, an ad service that is not rebuilt here: a native
 * ad, of which the stand-in's manager hands out none.
 */
package com.facebook.ads;

import android.view.View;

import java.util.EnumSet;
import java.util.List;

public final class NativeAd implements Ad {

    /** What a load caches with the ads. */
    public enum MediaCacheFlag {
        ICON, IMAGE;

        public static final EnumSet<MediaCacheFlag> ALL = EnumSet.allOf(MediaCacheFlag.class);
    }

    /** An image of the ad. */
    public static final class Image {

        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    private NativeAd() {
    }

    /**
     * Null here, as is getAdIcon; a loaded SDK ad gives its title and icon.
     */
    public String getAdTitle() {
        return null;
    }

    public Image getAdIcon() {
        return null;
    }

    public void setAdListener(AdListener listener) {
    }

    /**
     * Empty here: the SDK registers the views for clicks and impression logging.
     */
    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }

    public void unregisterView() {
    }
}
