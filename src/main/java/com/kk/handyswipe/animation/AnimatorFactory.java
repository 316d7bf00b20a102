/*
 * Builds PanelAnimator instances from a view, a centre point and two radii, since PanelAnimator's
 * constructor is package-private.
 */
package com.kk.handyswipe.animation;

import android.view.View;

/**
 * Makes circular reveal animators for views inside a RevealFrameLayout.
 */
public final class AnimatorFactory {

    public static PanelAnimator create(View view, int centerX, int centerY, float startRadius, float endRadius) {
        return new PanelAnimator(view, centerX, centerY, startRadius, endRadius);
    }
}
