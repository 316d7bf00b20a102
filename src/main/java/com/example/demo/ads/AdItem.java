package com.example.demo.ads;

/**
 * One recommended app or ad of a picks list. The picks config fills it with other meanings:
 * title the package, subtitle the title, imageUrl the summary, iconUrl the cached icon file, adId
 * the icon's address, socialContext the default icon's, callToAction the link to open and body the
 * click-tracking link.
 */
public class AdItem {
    public String title;
    public String subtitle;
    public String imageUrl;
    public String iconUrl;
    public String adId;
    public String socialContext;
    public String callToAction;
    public boolean clickable;
    public String body;
    /** 0 for a pick of the config, 1 for an ad. */
    public int adType;
}
