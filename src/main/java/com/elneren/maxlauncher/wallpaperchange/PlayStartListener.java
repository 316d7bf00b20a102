/*
 * Asks the launcher to change the wallpaper when the whole tap animation sequence starts. It does
 * not wait for the sequence to end, because the sequence's rotation repeats until the shared busy
 * flag is cleared.
 */
package com.elneren.maxlauncher.wallpaperchange;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/***********************************************************************************************
 *
 * Start animation listener
 *
 ***********************************************************************************************/
final class PlayStartListener extends AnimatorListenerAdapter {
	final WallpaperChangeWidget widget;

	PlayStartListener(WallpaperChangeWidget widget) {
		this.widget = widget;
	}

	@Override
	public final void onAnimationStart(Animator animation) {
		super.onAnimationStart(animation);

		widget.launcher.changeWallpaper();
	}
}
