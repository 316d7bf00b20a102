/*
 * Plain int copies of the swipe panel's dimension ids from R.
 */
package com.kk.handyswipe;

/**
 * Dimension resources of the swipe panel.
 */
public final class DimenRes {
    public static final int barWidth = R.dimen.swipe_bar_width;
    public static final int cornerRadius = R.dimen.swipe_corner_radius;
    public static final int panelHeight = R.dimen.swipe_panel_height;
    public static final int panelWidth = R.dimen.swipe_panel_width;
}
