package com.example.demo.ads;

import com.facebook.ads.NativeAd;

/**
 * One entry of a picks or ads list. The fields keep the names of the ad they were first made for:
 * title holds the package name, subtitle the title shown, imageUrl the summary, adId the icon URL,
 * iconUrl the local icon file, socialContext the default icon, callToAction the link to open, body
 * the click-tracking link and clickable whether the icon changed. adType is 0 for a config pick, 1
 * for a BatMobi ad, 4 for a Facebook native ad and 6 for a rated local pick.
 */
public class AdItem {
    public String title;
    public String subtitle;
    public String body;
    public String callToAction;
    public int adType;
    public String imageUrl;
    public String adId;
    public String aid;
    public String iconUrl;
    public String socialContext;
    public boolean clickable;
    public NativeAd nativeAd;
    private double aspectRatio;

    /** The rating shown under a pick in the grid. */
    public double getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(double ratio) {
        aspectRatio = ratio;
    }
}
