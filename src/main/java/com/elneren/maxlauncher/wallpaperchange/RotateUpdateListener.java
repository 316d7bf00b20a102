/*
 * Copies each value of the 0-to-360 rotation animator onto the rotating background image, so that
 * view turns a full circle every cycle.
 */
package com.elneren.maxlauncher.wallpaperchange;

import android.animation.ValueAnimator;

/***********************************************************************************************
 *
 * Rotate icon background animation listener
 *
 ***********************************************************************************************/
final class RotateUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final WallpaperChangeWidget widget;

	RotateUpdateListener(WallpaperChangeWidget widget) {
		this.widget = widget;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		// The cast holds because the animator is built with ValueAnimator.ofFloat.
		float value = ((Float) valueAnimator.getAnimatedValue());
		widget.iconRotateBackground.setRotation(value);
	}
}
