/*
 * Holds integer resource id constants for two colors.
 */
package com.kk.handyswipe;

public final class ColorResources {
    public static final int colorPrimary = 2131624244;
    public static final int colorAccent = 2131624245;

    public ColorResources() {
    }
}
