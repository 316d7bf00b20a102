/*
 * Shows the countdown value, then decrements it and reposts itself on the countdown view every
 * 1000 ms. The last value shown is 1, and at zero it stops without changing the text.
 */
package com.mirevik;

final class CountdownTicker implements Runnable {
	CountdownTicker(CPUMonitorActivity a) {
		super();
		this.activity = a;
	}

	final CPUMonitorActivity activity;

	@Override
	public final void run() {
		if (activity.countdown > 0) {
			activity.countdownView.setText(new StringBuilder().append(activity.countdown).toString());
			activity.countdown--;
			activity.countdownView.postDelayed(activity.countdownTicker, 1000);
		}
	}
}
