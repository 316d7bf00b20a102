package com.example.demo.adUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * The app's side of the BatMobi ad network. That network is not in this build, so no ad is ever
 * loaded and the lists of advertised and game packages stay empty.
 */
public final class BatMobiAdService {
    private static String appKey;
    private static String configName;
    private static String channel;
    private static final List<String> adPackages = new ArrayList<String>();
    private static final List<String> gamePackages = new ArrayList<String>();

    private BatMobiAdService() {
    }

    /** Keeps the app key, the name of the ad configuration and the channel of this app. */
    public static void init(String key, String config, String channelName) {
        appKey = key;
        configName = config;
        channel = channelName;
    }

    /** Packages of the apps that loaded ads advertise. */
    public static List<String> getAdPackages() {
        return new ArrayList<String>(adPackages);
    }

    /** Packages known to be games. */
    public static List<String> getGamePackages() {
        return new ArrayList<String>(gamePackages);
    }

    /** Whether ads may be loaded: never, without the ad network. */
    public static boolean isEnabled(Context context) {
        return false;
    }

    /** Loads the ads of a configuration; without the ad network there are none. */
    public static void loadAds(Context context, String config) {
    }

    /** The JSON of the last ads loaded; null, as none are. */
    public static String getCachedJson() {
        return null;
    }

    /** Adds the loaded ads of a JSON to a list; without the ad network there are none. */
    public static void parseAds(ArrayList ads, JSONObject json, HashMap resolvedLinks) {
    }

    /** The icon of an ad; null, as no ad is loaded. */
    public static Bitmap loadIcon(String url, String packageName, boolean changed) {
        return null;
    }

    private static SharedPreferences links(Context context) {
        return context.getSharedPreferences("batmobi_links", Context.MODE_PRIVATE);
    }

    /** The ad links resolved so far, each "original;;resolved". */
    public static Set<String> getResolvedLinks(Context context) {
        return links(context).getStringSet("resolved", new HashSet<String>());
    }

    /** Keeps a resolved link, "original;;resolved". */
    public static void saveResolvedLink(Context context, String link) {
        Set<String> resolved = new HashSet<String>(getResolvedLinks(context));
        resolved.add(link);
        links(context).edit().putStringSet("resolved", resolved).apply();
    }
}
