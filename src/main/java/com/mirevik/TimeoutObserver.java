/*
 * On each change it is told of, reloads the activity's screen timeout and redraws the rows; the
 * Handler is made on the constructing thread, so callbacks are delivered through that thread's
 * looper.
 */
package com.mirevik;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Follows the screen timeout into row 4.
 */
final class TimeoutObserver extends ContentObserver {
	final SwitcherActivity activity;

	TimeoutObserver(SwitcherActivity a) {
		super(new Handler());
		activity = a;
	}

	@Override
	public final void onChange(boolean selfChange) {
		activity.loadScreenTimeout();
		activity.adapter.notifyDataSetChanged();
	}
}
