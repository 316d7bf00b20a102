/*
 * Holds integer resource id constants for two layouts.
 */
package com.kk.handyswipe;

public final class LayoutResources {
    public static final int panelLayout = 2131427333;
    public static final int listItemLayout = 2131427334;

    public LayoutResources() {
    }
}
