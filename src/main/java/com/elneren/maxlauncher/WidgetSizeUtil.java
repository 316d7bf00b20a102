package com.elneren.maxlauncher;

import android.graphics.Rect;

/**
 * The sizes, in dp, that a widget of a span gets on the desktop.
 */
final class WidgetSizeUtil {
    private WidgetSizeUtil() {
    }

    /** Puts the smallest width and height in left and top, the largest in right and bottom. */
    static void getWidgetSizeRanges(Launcher launcher, int spanX, int spanY, Rect rect) {
        float density = launcher.getResources().getDisplayMetrics().density;
        int[] size = launcher.getWorkspace().estimateItemSize(spanX, spanY, false);
        int width = (int) (size[0] / density);
        int height = (int) (size[1] / density);
        rect.set(width, height, width, height);
    }
}
