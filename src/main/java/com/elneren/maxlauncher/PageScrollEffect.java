/*
 * Resets every property the other effects change, so no tilt, scale or fade carries over when the
 * effect is switched.
 */
package com.elneren.maxlauncher;

import android.view.View;

/**
 * The plain page switch: pages slide side by side, untouched.
 */
public class PageScrollEffect {
    void transform(View page, float offset) {
        page.setAlpha(1f);
        page.setScaleX(1f);
        page.setScaleY(1f);
        page.setRotation(0f);
        page.setRotationY(0f);
        page.setTranslationX(0f);
        page.setPivotX(page.getWidth() / 2f);
        page.setPivotY(page.getHeight() / 2f);
    }
}
