/*
 * Holds integer resource id constants for four drawables, one for each screen edge.
 */
package com.kk.handyswipe;

public final class DrawableResources {
    public static final int drawableLeftEdge = 2131230730;
    public static final int drawableRightEdge = 2131230728;
    public static final int drawableTopEdge = 2131230729;
    public static final int drawableBottomEdge = 2131230727;

    public DrawableResources() {
    }
}
