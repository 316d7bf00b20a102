/*
 * Returns the adapter's selectedItem view to scale 1.0 over 100 ms and clears selectedSection.
 * Clearing it lets the next selectSection call enlarge again, even for the same section. The reset
 * only happens when the view is found among the container's children.
 */
package com.elneren.maxlauncher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

final class ShrinkSelectedRunnable implements Runnable {

	public ShrinkSelectedRunnable(AppsCustomizeAdapter adapter) {
		this.adapter = adapter;
	}

	public final void run() {
		int i = adapter.container.getChildCount();
		View view = null;
		for (int j = 0; j < i; j++) {
			view = adapter.container.getChildAt(j);
			if (view.getTag() == adapter.selectedItem) {
				break;
			}
			view = null;
		}

		if (view != null) {
			adapter.selectedSection = -1;
			ObjectAnimator ObjectanimatorX = ObjectAnimator.ofFloat(view,
					"scaleX", new float[] { 1.0F });
			ObjectAnimator ObjectanimatorY = ObjectAnimator.ofFloat(view,
					"scaleY", new float[] { 1.0F });
			ObjectanimatorX.setDuration(100);
			ObjectanimatorY.setDuration(100);
			AnimatorSet animatorset = new AnimatorSet();
			animatorset.playTogether(new Animator[] { ObjectanimatorX,
					ObjectanimatorY });
			animatorset.setDuration(100);
			animatorset.start();
		}
	}

	final AppsCustomizeAdapter adapter;
}
