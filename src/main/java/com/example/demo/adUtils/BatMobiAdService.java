/*
 * Static stubs for an ad network next to a working store of resolved links. The ad methods keep
 * the shape of a full API but load nothing: getAds always returns a new empty list, so
 * isAdRefreshNeeded is always true, and the package lists are copied out empty. init only records
 * its three values, and refreshAd passes the stored configName to loadAds, which ignores it.
 * getResolvedLinks and saveResolvedLink keep strings under resolved_links in the private ad_links
 * preferences.
 */
package com.example.demo.adUtils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.IBinder;

import com.example.demo.ads.AdItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * The app's side of the BatMobi ad network. That network is not in this build, so no ad is ever
 * loaded: the lists of ads and of advertised and game packages stay empty. The store of resolved
 * ad links ("original;;resolved") is the app's own and serves every link-opening path.
 */
public final class BatMobiAdService extends Service {
    /**
     * Set only by init; of the three, only configName is read again, by refreshAd.
     */
    private static String appKey;
    private static String configName;
    private static String channel;
    /**
     * Nothing in this class adds to these lists; the getters return copies, so callers can't
     * change them.
     */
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

    /** False: there is no ad network to load from. */
    public static boolean isEnabled(Context context) {
        return false;
    }

    /** Loads nothing: there is no ad network. */
    public static void loadAds(Context context, String config) {
    }

    /** The loaded app ads, or game ads; always empty. */
    public static List<AdItem> getAds(Context context, boolean games) {
        return new ArrayList<AdItem>();
    }

    /** True while no ad is loaded, which here is always. */
    public static boolean isAdRefreshNeeded(Context context) {
        return getAds(context, false).isEmpty();
    }

    /** Loads the launcher's ad again; nothing arrives, so it stays empty. */
    public static void refreshAd(Context context, AdItem ad) {
        loadAds(context, configName);
    }

    /**
     * Tells the ad network of an installed game (component and package) for its game ads; there is
     * no network, so the list of game packages stays empty.
     */
    public static void saveGame(String component, String packageName, boolean advertised) {
    }

    /** The last ad response kept; null, as none ever arrives. */
    public static String getCachedJson() {
        return null;
    }

    /** Adds the ads of a kept response to picks; there are never any. */
    public static void parseAds(ArrayList picks, JSONObject response, HashMap resolvedLinks) {
    }

    /** An ad's icon; null, as there are no ads. */
    public static Bitmap loadIcon(String url, String packageName, boolean changed) {
        return null;
    }

    /** The resolved ad links, each "original;;resolved". */
    public static Set<String> getResolvedLinks(Context context) {
        // Returns the empty default set when nothing is saved yet; the entries have no order.
        return preferences(context).getStringSet("resolved_links", new HashSet<String>());
    }

    public static void saveResolvedLink(Context context, String link) {
        // The set returned by getStringSet must not be modified, so the links are copied into a
        // new HashSet before adding; adding a link that is already present leaves the set
        // unchanged.
        Set<String> links = new HashSet<String>(getResolvedLinks(context));
        links.add(link);
        // commit writes the whole set synchronously before returning.
        preferences(context).edit().putStringSet("resolved_links", links).commit();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("ad_links", Context.MODE_PRIVATE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }
}
