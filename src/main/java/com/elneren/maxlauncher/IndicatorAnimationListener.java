/*
 * Chains two animations: when the underline's animation ends, the host's current tab view starts
 * the stored scale animation. Start and repeat events are ignored, so the scale runs once per
 * underline move.
 */
package com.elneren.maxlauncher;

import android.view.View;
import android.view.animation.Animation;

/**
 * Once the tab underline has slid under the touched tab, that tab's label pops with the scale
 * animation.
 */
final class IndicatorAnimationListener implements Animation.AnimationListener {
    private final EditModeTabHost host;
    private final Animation scaleAnimation;

    IndicatorAnimationListener(EditModeTabHost host, Animation scaleAnimation) {
        this.host = host;
        this.scaleAnimation = scaleAnimation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        View tab = host.getCurrentTabView();
        // With no current tab view there is nothing to animate, and the end is ignored.
        if (tab != null) {
            tab.startAnimation(scaleAnimation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
