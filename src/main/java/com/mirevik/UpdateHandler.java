/*
 * Redraws the activity's rows when a message's what is 1; every other message is ignored, so
 * callers must send exactly that code.
 */
package com.mirevik;

import android.os.Handler;
import android.os.Message;

/**
 * Shows the rows again on message 1, which requestUiRefresh sends.
 */
final class UpdateHandler extends Handler {
	final SwitcherActivity activity;

	UpdateHandler(SwitcherActivity a) {
		activity = a;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.adapter.notifyDataSetChanged();
		}
	}
}
