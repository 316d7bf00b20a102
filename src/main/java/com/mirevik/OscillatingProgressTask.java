package com.mirevik;

final class OscillatingProgressTask implements Runnable {
	OscillatingProgressTask(BatterySaverActivity a) {
		super();
		this.activity = a;
	}

	/**
	 * Moves the level one step up or down per run, turning around at the
	 * ends, and reposts itself while the level stays within range.
	 */
	public final void run() {
		// The base must stay below 100 or this divides by zero; a base of 50 gives a 10 ms step.
		long delay = 500 / (100 - activity.base);
		try {
			Thread.sleep(delay);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (activity.level == 100 || activity.descending) {
			activity.descending = true;
			activity.level--;
		}
		if (activity.level == -1 || !activity.descending) {
			activity.descending = false;
			activity.level++;
		}
		// Once the level passes 100 minus the base, it stops reposting and resets to level 0,
		// heading down.
		if (activity.level <= 100 - activity.base) {
			activity.levelView.setProgress(activity.level);
			activity.levelView.post(this);
		} else {
			activity.descending = true;
			activity.level = 0;
		}
	}

	/**
	 * The activity to animate.
	 */
	final BatterySaverActivity activity;
}
