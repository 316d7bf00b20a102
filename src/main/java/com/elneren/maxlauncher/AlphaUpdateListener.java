/*
 * Forwards each frame of a float-valued animation to two targets, the given view and the apps tab
 * host. It uses the launcher's static transition-step dispatcher, so both advance by the same
 * fraction.
 */
package com.elneren.maxlauncher;

import android.animation.ValueAnimator;
import android.view.View;

final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final Launcher launcher;
    private final View view;
    private final AppsCustomizeTabHost host;

    AlphaUpdateListener(Launcher launcher, View view, AppsCustomizeTabHost host) {
        this.launcher = launcher;
        this.view = view;
        this.host = host;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // A null animator fails here with a clear RuntimeException instead of a
        // NullPointerException on the cast below.
        if (animation == null) {
            throw new RuntimeException("animation is null");
        }
        // The animator must produce Float values; an int or object animator would throw
        // ClassCastException on this cast.
        float value = (Float) animation.getAnimatedValue();
        Launcher.dispatchTransitionStep(view, value);
        Launcher.dispatchTransitionStep(host, value);
    }
}
