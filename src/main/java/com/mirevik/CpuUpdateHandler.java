/*
 * Handles message 2 on the looper of the thread that created it. It stops the battery level
 * animation, sorts the CPU entries by percent with the highest first, attaches the adapter, hides
 * the countdown, loading and hint views, and then shows the result title.
 */
package com.mirevik;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.Collections;

final class CpuUpdateHandler extends Handler {
	CpuUpdateHandler(CPUMonitorActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * The activity to handle updates for.
	 */
	final CPUMonitorActivity activity;

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			// Removing the callbacks stops the level animator, which otherwise keeps reposting
			// itself.
			activity.countdownView.removeCallbacks(activity.levelAnimator);
			Collections.sort(activity.entries, new PercentComparator(this));
			activity.listView.setAdapter(activity.adapter);
			activity.countdownView.setVisibility(View.GONE);
			activity.loadingView.setVisibility(View.GONE);
			activity.hintView.setVisibility(View.GONE);
			activity.showResultTitle();
			break;
		}
		super.handleMessage(msg);
	}
}
