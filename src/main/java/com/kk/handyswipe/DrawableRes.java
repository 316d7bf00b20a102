/*
 * Plain int copies of the swipe panel's drawable ids from R, one field per R.drawable entry it is
 * assigned from.
 */
package com.kk.handyswipe;

/**
 * Drawable resources of the swipe panel.
 */
public final class DrawableRes {
    public static final int addIcon = R.drawable.swipe_add_icon;
    public static final int navigationIcon = R.drawable.swipe_navigation_icon;
    public static final int normalBackground = R.drawable.swipe_normal_background;
    public static final int pressedBackground = R.drawable.swipe_pressed_background;
    public static final int selectedBackground = R.drawable.swipe_selected_background;
}
