/*
 * Scales a page up or down in proportion to its distance from the middle.
 */
package com.elneren.maxlauncher;

import android.view.View;

/**
 * Pages grow (zoom in) or shrink (zoom out) as they slide away from the middle.
 */
public class PageZoomEffect {
    private static final float ZOOM = 0.3f;

    void transform(View page, float offset, boolean in) {
        // An offset of 0.5 gives 1.15 zooming in and 0.85 zooming out. The clamp limits scale to
        // the range 0.7 to 1.3.
        float scale = 1f + (in ? ZOOM : -ZOOM) * Math.min(1f, Math.abs(offset));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
