/*
 * Plain int copies of the swipe panel's view ids from R, kept in alphabetical order by field name.
 * Each field holds the value of the R.id entry it is assigned from, with the swipe_ prefix dropped
 * from the name.
 */
package com.kk.handyswipe;

/**
 * View ids of the swipe panel's layouts.
 */
public final class IdRes {
    public static final int appCheckBox = R.id.swipe_app_check_box;
    public static final int appIcon = R.id.swipe_app_icon;
    public static final int appLabel = R.id.swipe_app_label;
    public static final int appList = R.id.swipe_app_list;
    public static final int cancelButton = R.id.swipe_cancel_button;
    public static final int chooseButton = R.id.swipe_choose_button;
    public static final int contentContainer = R.id.swipe_content_container;
    /**
     * Twelve favourite slot ids numbered 0 to 11, each its own constant rather than an array
     * entry, so code that walks the slots has to list every one, and adding a slot means adding a
     * field here and an id in the layout.
     */
    public static final int favoriteView0 = R.id.swipe_favorite0;
    public static final int favoriteView1 = R.id.swipe_favorite1;
    public static final int favoriteView2 = R.id.swipe_favorite2;
    public static final int favoriteView3 = R.id.swipe_favorite3;
    public static final int favoriteView4 = R.id.swipe_favorite4;
    public static final int favoriteView5 = R.id.swipe_favorite5;
    public static final int favoriteView6 = R.id.swipe_favorite6;
    public static final int favoriteView7 = R.id.swipe_favorite7;
    public static final int favoriteView8 = R.id.swipe_favorite8;
    public static final int favoriteView9 = R.id.swipe_favorite9;
    public static final int favoriteView10 = R.id.swipe_favorite10;
    public static final int favoriteView11 = R.id.swipe_favorite11;
    public static final int indicator = R.id.swipe_indicator;
    public static final int loadingContainer = R.id.swipe_loading_container;
    public static final int pager = R.id.swipe_pager;
    public static final int toastText = R.id.swipe_toast_text;
    public static final int toolbar = R.id.swipe_toolbar;
}
