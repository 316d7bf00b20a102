/*
 * Plain int copies of the swipe panel's colour ids from R, one field per R.color entry it is
 * assigned from.
 */
package com.kk.handyswipe;

/**
 * Colour resources of the swipe panel.
 */
public final class ColorRes {
    public static final int normalColor = R.color.swipe_normal_color;
    public static final int panelBackground = R.color.swipe_panel_background;
    public static final int pressedColor = R.color.swipe_pressed_color;
    public static final int selectedColor = R.color.swipe_selected_color;
    public static final int toolbarBackground = R.color.swipe_toolbar_background;
}
