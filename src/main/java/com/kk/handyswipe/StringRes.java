/*
 * Gathers the panel's string resource ids as int constants with short names. Each constant copies
 * an id from the generated R class, so it changes only when the string resources change, and
 * callers pass it to getString or to a view's setText.
 */
package com.kk.handyswipe;

/**
 * String resources of the swipe panel.
 */
public final class StringRes {
    public static final int addAppsLabel = R.string.swipe_add_apps;
    public static final int cancel = R.string.swipe_cancel;
    public static final int choseAppsTitle = R.string.swipe_chose_apps_title;
    public static final int loadingMessage = R.string.swipe_loading;
    public static final int ok = R.string.swipe_ok;
    public static final int tabFavorites = R.string.swipe_tab_favorites;
    public static final int tabRecent = R.string.swipe_tab_recent;
    public static final int tabTools = R.string.swipe_tab_tools;
    public static final int toastFormat = R.string.swipe_toast_format;
    public static final int triggerAreaTitle = R.string.swipe_trigger_area;
    public static final int unknownValue = R.string.swipe_unknown_value;
}
