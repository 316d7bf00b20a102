package com.mirevik;

import android.os.Message;

/**
 * Loads the apps on the calling thread, then signals the activity's handler.
 */
final class HibernateTask implements Runnable {
	HibernateTask(HibernateActivity a) {
		super();
		this.activity = a;
	}

	final HibernateActivity activity;

	/**
	 * Loads the applications, then tells the handler that loading is done.
	 */
	@Override
	public final void run() {
		activity.loadApps();
		// Code 1 tells the handler that loading is done.
		Message done = activity.handler.obtainMessage();
		done.what = 1;
		activity.handler.sendMessage(done);
	}
}
