/*
 * Content observer that, on every change it is registered for, has the activity reread the
 * brightness and redraws the list. onChange runs on the thread of the handler passed to the
 * constructor.
 */
package com.mirevik;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Follows the brightness value and mode into row 3.
 */
final class BrightnessObserver extends ContentObserver {
	final SwitcherActivity activity;

	BrightnessObserver(SwitcherActivity a, Handler handler) {
		super(handler);
		activity = a;
	}

	@Override
	public final void onChange(boolean selfChange) {
		activity.refreshBrightnessLevel();
		activity.adapter.notifyDataSetChanged();
	}
}
