package com.elneren.maxlauncher.wallpaperchange;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/***********************************************************************************************
 *
 * Repeat end listener
 *  
 * Once the widget is no longer animating, stops the repeating rotation and plays the
 * reverse animation.
 *
 ***********************************************************************************************/
final class RepeatEndListener extends AnimatorListenerAdapter {
	final WallpaperChangeWidget widget;
	private final ValueAnimator animator;

	RepeatEndListener(WallpaperChangeWidget widget, ValueAnimator animator) {
		this.widget = widget;
		this.animator = animator;
	}
	
	@Override
	public final void onAnimationRepeat(Animator animation) {
		super.onAnimationRepeat(animation);
		
		// Checked on each 750 ms repeat, so the spin can only stop on a full-turn boundary after
		// ResetTask clears the flag.
		if(!WallpaperChangeWidget.animating) {
			
			// With zero repeats the current turn finishes and the animator ends there, instead of
			// stopping mid-rotation.
			animator.setRepeatCount(0);
			animator.setRepeatMode(ValueAnimator.RESTART);
			
			// Turn back icon
			widget.playReverseAnimation();
		}
	}
}
