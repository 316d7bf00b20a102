/*
 * Rotates a page about its horizontal centre, pivoting on its bottom or top edge.
 */
package com.elneren.maxlauncher;

import android.view.View;

/**
 * Pages turn about a point below (up) or above (down) them as they slide, like a windmill's or a
 * wheel's blades.
 */
public class PageRotateEffect {
    private static final float DEGREES = 20f;

    void transform(View page, float offset, boolean up) {
        page.setPivotX(page.getWidth() / 2f);
        page.setPivotY(up ? page.getHeight() : 0f);
        // An offset of 0.5 gives 10 degrees going up and -10 degrees going down.
        page.setRotation((up ? DEGREES : -DEGREES) * offset);
    }
}
