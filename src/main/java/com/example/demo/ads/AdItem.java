/*
 * A plain holder with public fields that the picks and ads code fills and reads; only rating sits
 * behind a getter and setter, and it reads 0.0 until set.
 */
package com.example.demo.ads;

import com.facebook.ads.NativeAd;

/**
 * One entry of a picks or ads list. iconPath is the local icon file, defaultIcon the icon to fall
 * back on, link the link to open and iconChanged whether the config marks the icon as changed.
 * adType is 0 for a config pick, 1 for a BatMobi ad, 4 for a Facebook native ad and 6 for a rated
 * local pick.
 */
public class AdItem {
    public String packageName;
    public String title;
    public String clickTrackingUrl;
    public String link;
    /**
     * The class comment lists the codes in use; no other value is given a meaning here.
     */
    public int adType;
    public String summary;
    public String iconUrl;
    public String aid;
    public String iconPath;
    public String defaultIcon;
    public boolean iconChanged;
    public NativeAd nativeAd;
    private double rating;

    /** The rating shown under a pick in the grid. */
    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }
}
