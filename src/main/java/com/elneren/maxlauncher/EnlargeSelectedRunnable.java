package com.elneren.maxlauncher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Scales the on-screen child tagged with selectedItem from 1.0 to 1.2 over 300 ms. Does nothing if
 * that item has no child in container.
 */
final class EnlargeSelectedRunnable implements Runnable {
	public EnlargeSelectedRunnable(AppsCustomizeAdapter theApp) {
		this.adapter = theApp;
	}

	public final void run() {
		int i = adapter.container.getChildCount();
		View view = null;
		for (int j = 0; j < i; j++) {
			view = adapter.container.getChildAt(j);
			Object obj = view.getTag();
			// Identity comparison, so the tag must be the very same object as selectedItem.
			if (obj == adapter.selectedItem) {
				break;
			}
			view = null;
		}

		if (view != null) {
			ObjectAnimator ObjectanimatorX = ObjectAnimator.ofFloat(view,
					"scaleX", new float[] { 1.0F, 1.2F });
			ObjectAnimator ObjectanimatorY = ObjectAnimator.ofFloat(view,
					"scaleY", new float[] { 1.0F, 1.2F });
			ObjectanimatorX.setDuration(300);
			ObjectanimatorY.setDuration(300);
			AnimatorSet animatorset = new AnimatorSet();
			animatorset.playTogether(new Animator[] { ObjectanimatorX,
					ObjectanimatorY });
			animatorset.setDuration(300);
			animatorset.start();
		}
	}

	final AppsCustomizeAdapter adapter;
}
