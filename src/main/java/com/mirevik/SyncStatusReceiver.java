/*
 * On any broadcast it receives, asks the activity it was built with to reread its sync toggle,
 * then makes that activity's adapter redraw the rows.
 */
package com.mirevik;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Follows the auto-sync flag into row 5.
 */
final class SyncStatusReceiver extends BroadcastReceiver {
	final SwitcherActivity activity;

	SyncStatusReceiver(SwitcherActivity a) {
		activity = a;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.refreshSyncToggle();
		activity.adapter.notifyDataSetChanged();
	}
}
