/*
 * Restores the container child tagged with one given item to scale 1.0 over 300 ms. selectSection
 * posts it for the item of the section being left. Unlike ShrinkSelectedRunnable, it leaves
 * selectedSection alone.
 */
package com.elneren.maxlauncher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

final class ShrinkItemRunnable implements Runnable {
	final AppsCustomizeAdapter adapter;

	public ShrinkItemRunnable(AppsCustomizeAdapter adapter,
			ItemInfo itemToShrink) {
		this.adapter = adapter;
		item = itemToShrink;
	}

	public final void run() {
		int i = adapter.container.getChildCount();
		View view = null;
		for (int j = 0; j < i; j++) {
			view = adapter.container.getChildAt(j);
			// Children are matched by tag identity; if the item has no visible view, nothing is
			// animated.
			if (view.getTag() == item)
				break;
			view = null;
		}

		if (view != null) {
			// With a single target value, the animation starts from the view's current scale.
			ObjectAnimator ObjectanimatorX = ObjectAnimator.ofFloat(view,
					"scaleX", new float[] { 1.0F });
			ObjectAnimator ObjectanimatorY = ObjectAnimator.ofFloat(view,
					"scaleY", new float[] { 1.0F });
			ObjectanimatorX.setDuration(300);
			ObjectanimatorY.setDuration(300);
			AnimatorSet animatorset = new AnimatorSet();
			animatorset.playTogether(new Animator[] { ObjectanimatorX,
					ObjectanimatorY });
			animatorset.setDuration(300);
			animatorset.start();
		}
	}

	private final ItemInfo item;
}
