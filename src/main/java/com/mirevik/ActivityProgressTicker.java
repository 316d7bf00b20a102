/*
 * Advances the activity's progress bar one step per run and reposts itself through the bar while
 * elapsed stays at or below 100 minus target. A target of 100 just sets the bar to zero.
 */
package com.mirevik;

final class ActivityProgressTicker implements Runnable {
	ActivityProgressTicker(BatterySaverActivity a) {
		super();
		this.activity = a;
	}

	/**
	 * The activity to tick progress.
	 */
	final BatterySaverActivity activity;

	public final void run() {
		if (activity.target == 100) {
			activity.progressBar.setProgress(100 - activity.target);
		} else {
			// The delay shrinks as the range grows: a target of 50 gives 500 / 50 = 10 ms per
			// step.
			long delay = 500 / (100 - activity.target);
			try {
				Thread.sleep(delay);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (activity.elapsed == -1 || !activity.animating) {
				activity.onSweepStep();
				activity.elapsed++;
			}
			if (activity.elapsed <= 100 - activity.target) {
				activity.progressBar.setProgress(activity.elapsed);
				activity.progressBar.post(this);
			}
		}
	}
}
