/*
 * Callback pair that PanelAnimator calls when its reveal animation starts and when it ends.
 */
package com.kk.handyswipe.animation;

/**
 * Told when a panel animation starts and ends.
 */
public interface AnimationListener {
    void onAnimationStart();

    void onAnimationEnd();
}
