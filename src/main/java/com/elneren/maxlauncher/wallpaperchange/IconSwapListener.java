/*
 * Drives the reverse icon animation set started by playReverseAnimation. It shows the static
 * background before that set fades it back in, and it hides the rotating background once the set's
 * fade-out has finished. This undoes the visibility changes made in the forward phase.
 */
package com.elneren.maxlauncher.wallpaperchange;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/***********************************************************************************************
 *
 * Icon swap listener
 *
 ***********************************************************************************************/
final class IconSwapListener extends AnimatorListenerAdapter {

    final WallpaperChangeWidget widget;

    IconSwapListener(WallpaperChangeWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);

        widget.iconBackground.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        widget.iconRotateBackground.setVisibility(View.INVISIBLE);
    }
}
