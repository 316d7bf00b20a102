/*
 * A plain holder that the receivers, observers and click listener write into and SwitchListAdapter
 * reads. Each instance uses only the one level field that belongs to its row.
 */
package com.mirevik;

import android.graphics.drawable.Drawable;
import android.media.AudioManager;

/**
 * A quick-settings row with several levels: the ringer mode (row 2), the brightness level (row 3,
 * 0 to 3) or the screen timeout level (row 4, 0 to 5).
 */
final class LevelItem {
	final SwitcherActivity activity;
	final Drawable icon;
	final String label;
	/**
	 * Starts at normal ring mode until RingerModeReceiver reports the real mode.
	 */
	int ringerMode = AudioManager.RINGER_MODE_NORMAL;
	int brightnessLevel;
	int timeoutLevel;

	LevelItem(SwitcherActivity activity, Drawable icon, String label) {
		this.activity = activity;
		this.icon = icon;
		this.label = label;
	}
}
