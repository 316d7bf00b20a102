/*
 * Groups hard-coded drawable resource ids into three public arrays of eight tool, four switch and
 * sixteen theme entries; the values are fixed literals rather than generated R constants.
 */
package com.elneren.maxlauncher.editMode;

public final class IconResources {
    // Drawable resource ids
    public static final int[] toolIconIds = new int[]{2130838120, 2130838123, 2130838128, 2130838118, 2130838129, 2130838130, 2130838122, 2130838127};
    public static final int[] switchIconIds = new int[]{2130838124, 2130838125, 2130838126, 2130838119};
    public static final int[] themeIconIds = new int[]{2130837767, 2130837770, 2130837765, 2130837773, 2130837776, 2130837777, 2130837757, 2130837756, 2130837769, 2130837775, 2130837774, 2130837763, 2130837753, 2130837759, 2130837760, 2130837764};
}
