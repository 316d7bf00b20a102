/*
 * Unlike the other observers, it takes its Handler from the caller, which decides the thread its
 * callbacks run on. Each change rereads auto-rotate through the activity and redraws the list.
 */
package com.mirevik;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Follows the auto-rotate setting into row 6.
 */
final class RotationObserver extends ContentObserver {
	final SwitcherActivity activity;

	RotationObserver(SwitcherActivity a, Handler handler) {
		super(handler);
		activity = a;
	}

	@Override
	public final void onChange(boolean selfChange) {
		activity.refreshRotationToggle(activity);
		activity.adapter.notifyDataSetChanged();
	}
}
