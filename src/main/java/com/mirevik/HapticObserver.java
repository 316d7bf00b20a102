/*
 * Each settings change rereads the touch vibration state through the activity and then redraws the
 * list. The Handler is made on the thread that builds the observer, so callbacks arrive on that
 * thread.
 */
package com.mirevik;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Follows the touch vibration setting into row 9.
 */
final class HapticObserver extends ContentObserver {
	final SwitcherActivity activity;

	HapticObserver(SwitcherActivity a) {
		super(new Handler());
		activity = a;
	}

	@Override
	public final void onChange(boolean selfChange) {
		activity.refreshHapticToggle();
		activity.adapter.notifyDataSetChanged();
	}
}
