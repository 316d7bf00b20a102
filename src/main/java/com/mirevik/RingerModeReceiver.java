/*
 * Copies the ringer mode carried by each broadcast into row 2's LevelItem and redraws the list.
 * The mode falls back to normal when the extra is missing. SwitchListAdapter uses that mode as the
 * index into the ringer mode names.
 */
package com.mirevik;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * Follows the ringer mode into row 2. The system keeps its last ringer broadcast, so the row is
 * also filled when the receiver is registered.
 */
final class RingerModeReceiver extends BroadcastReceiver {
	final SwitcherActivity activity;

	RingerModeReceiver(SwitcherActivity a) {
		activity = a;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		((LevelItem) activity.items.get(2)).ringerMode = intent.getIntExtra(
				AudioManager.EXTRA_RINGER_MODE, AudioManager.RINGER_MODE_NORMAL);
		activity.adapter.notifyDataSetChanged();
	}
}
