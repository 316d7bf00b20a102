package com.example.demo.adUtils;

import java.util.ArrayList;
import java.util.List;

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
}
