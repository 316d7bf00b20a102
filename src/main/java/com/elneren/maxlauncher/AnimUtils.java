/*
 * Static factories so callers build animators in one place; ofFloat drives a named view property
 * through ObjectAnimator, which finds that property's setter by name at run time.
 */
package com.elneren.maxlauncher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Makers of the launcher's animators.
 */
final class AnimUtils {
    private AnimUtils() {
    }

    static AnimatorSet createAnimatorSet() {
        return new AnimatorSet();
    }

    /** Animates a float property of a view to the given values. */
    static ValueAnimator ofFloat(View target, String property, float... values) {
        return ObjectAnimator.ofFloat(target, property, values);
    }
}
