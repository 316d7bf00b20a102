/*
 * Gathers the panel's layout resource ids as short-named int constants, so the rest of the panel
 * reaches every layout through this one final class.
 */
package com.kk.handyswipe;

/**
 * Layout resources of the swipe panel.
 */
public final class LayoutRes {
    public static final int activityChoseApps = R.layout.swipe_activity_chose_apps;
    public static final int appListItem = R.layout.swipe_app_list_item;
    public static final int favoriteAppsLayout = R.layout.swipe_favorite_apps;
    public static final int panelController = R.layout.swipe_panel_controller;
    public static final int preferenceWithToolbar = R.layout.swipe_preference_with_toolbar;
    public static final int toast = R.layout.swipe_toast;
}
