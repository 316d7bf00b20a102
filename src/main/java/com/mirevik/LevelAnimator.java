package com.mirevik;

final class LevelAnimator implements Runnable {
	LevelAnimator(CPUMonitorActivity a) {
		super();
		this.activity = a;
	}

	final CPUMonitorActivity activity;

	@Override
	public final void run() {
		// Bounces between 0 and 10000, the drawable level range, in steps of 100. A sweep takes
		// 100 runs.
		if (activity.levelValue <= 0) {
			activity.levelRising = true;
		}
		if (activity.levelValue >= 10000) {
			activity.levelRising = false;
		}

		if (activity.levelRising) {
			activity.levelValue += 100;
			activity.batteryDrawable.setLevel(activity.levelValue);
			// It reposts itself for the next frame with no stop condition, so it runs until its
			// callbacks are removed.
			activity.countdownView.postOnAnimation(activity.levelAnimator);
		} else {
			activity.levelValue -= 100;
			activity.batteryDrawable.setLevel(activity.levelValue);
			activity.countdownView.postOnAnimation(activity.levelAnimator);
		}
	}
}
