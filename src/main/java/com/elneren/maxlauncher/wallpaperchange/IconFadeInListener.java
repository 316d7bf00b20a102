/*
 * Drives the forward phase of the wallpaper icon animation. When the set starts, the rotating
 * background is shown at the pose the set animates from. When the set ends, the static background,
 * which the set has turned away, is hidden.
 */
package com.elneren.maxlauncher.wallpaperchange;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/***********************************************************************************************
 *
 * Icon fade in listener.
 *
 ***********************************************************************************************/
final class IconFadeInListener extends AnimatorListenerAdapter {

	final WallpaperChangeWidget widget;
	
	IconFadeInListener(WallpaperChangeWidget widget) {
		this.widget = widget;
	}
	
	@Override
	public final void onAnimationEnd(Animator animation) {

		super.onAnimationEnd(animation);

		widget.iconBackground.setVisibility(View.INVISIBLE);
	}


	@Override
	public final void onAnimationStart(Animator animation) {
		super.onAnimationStart(animation);
		
		// Set the rotate bg icon
		widget.iconRotateBackground.setVisibility(View.VISIBLE);
		// -180 degrees and zero alpha match the start values of the set's rotation and fade-in
		// animators, so the view is never seen at its old pose first.
		widget.iconRotateBackground.setRotation(-180f);
		widget.iconRotateBackground.setAlpha(0f);
	}
}
