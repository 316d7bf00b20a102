/*
 * Scales up the container child whose tag is the adapter's selectedItem, from 1.0 to 1.2 over 300
 * ms. AppsCustomizeAdapter.selectSection posts it when a new section is reached.
 */
package com.elneren.maxlauncher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

final class EnlargeSelectedRunnable implements Runnable {
	public EnlargeSelectedRunnable(AppsCustomizeAdapter adapter) {
		this.adapter = adapter;
	}

	public final void run() {
		int childCount = adapter.container.getChildCount();
		View view = null;
		// Children are matched by the identity of their tag. A selected item with no child view on
		// screen is skipped without animating.
		for (int j = 0; j < childCount; j++) {
			view = adapter.container.getChildAt(j);
			Object tag = view.getTag();
			if (tag == adapter.selectedItem) {
				break;
			}
			view = null;
		}

		if (view != null) {
			ObjectAnimator animatorX = ObjectAnimator.ofFloat(view,
					"scaleX", new float[] { 1.0F, 1.2F });
			ObjectAnimator animatorY = ObjectAnimator.ofFloat(view,
					"scaleY", new float[] { 1.0F, 1.2F });
			animatorX.setDuration(300);
			animatorY.setDuration(300);
			AnimatorSet animatorset = new AnimatorSet();
			animatorset.playTogether(new Animator[] { animatorX,
					animatorY });
			animatorset.setDuration(300);
			animatorset.start();
		}
	}

	final AppsCustomizeAdapter adapter;
}
