/*
 * Fades a page by its distance from the middle.
 */
package com.elneren.maxlauncher;

import android.view.View;

/**
 * Pages fade as they slide away from the middle.
 */
public class PageFadeEffect {
    /** offset: how far the page is from the middle, in pages (-1 to 1). */
    void transform(View page, float offset) {
        // An offset of 0.25 gives alpha 0.75. Offsets of magnitude 1 or more are clamped to fully
        // transparent.
        page.setAlpha(1f - Math.min(1f, Math.abs(offset)));
    }
}
