/*
 * Gives the drawable resource ids of the tools screens short names, so other classes refer to
 * DrawableRes fields rather than to the generated R class.
 */
package com.mirevik;

import com.elneren.maxlauncher.R;

/**
 * Icons and backgrounds of the tools screens.
 */
final class DrawableRes {
	static final int wifiIcon = R.drawable.mirevik_wifi;
	static final int mobileDataIcon = R.drawable.mirevik_mobile_data;
	static final int ringerIcon = R.drawable.mirevik_ringer;
	static final int brightnessIcon = R.drawable.mirevik_brightness;
	/**
	 * Three brightness icons (low, medium and high) beside the row's own brightnessIcon.
	 */
	static final int brightnessIcon1 = R.drawable.mirevik_brightness_low;
	static final int brightnessIcon2 = R.drawable.mirevik_brightness_medium;
	static final int brightnessIcon3 = R.drawable.mirevik_brightness_high;
	static final int timeoutIcon = R.drawable.mirevik_timeout;
	/**
	 * Four timeout icons, kept apart from the level icons below.
	 */
	static final int timeoutIcon1 = R.drawable.mirevik_timeout_1;
	static final int timeoutIcon2 = R.drawable.mirevik_timeout_2;
	static final int timeoutIcon3 = R.drawable.mirevik_timeout_3;
	static final int timeoutIcon4 = R.drawable.mirevik_timeout_4;
	/**
	 * Six level icons, as many as the timeout levels 0 to 5 that LevelItem describes.
	 */
	static final int timeoutLevelIcon0 = R.drawable.mirevik_timeout_level_0;
	static final int timeoutLevelIcon1 = R.drawable.mirevik_timeout_level_1;
	static final int timeoutLevelIcon2 = R.drawable.mirevik_timeout_level_2;
	static final int timeoutLevelIcon3 = R.drawable.mirevik_timeout_level_3;
	static final int timeoutLevelIcon4 = R.drawable.mirevik_timeout_level_4;
	static final int timeoutLevelIcon5 = R.drawable.mirevik_timeout_level_5;
	static final int syncIcon = R.drawable.mirevik_sync;
	static final int rotationIcon = R.drawable.mirevik_rotation;
	static final int bluetoothIcon = R.drawable.mirevik_bluetooth;
	static final int gpsIcon = R.drawable.mirevik_gps;
	static final int hapticIcon = R.drawable.mirevik_haptic;
	static final int hotspotIcon = R.drawable.mirevik_hotspot;
	static final int system_item_icon = R.drawable.mirevik_system_item;
	/**
	 * Enabled and disabled backgrounds; StringRes holds enabledStateText and disabledStateText
	 * with the same names.
	 */
	static final int enabledStateBackground = R.drawable.mirevik_state_enabled;
	static final int disabledStateBackground = R.drawable.mirevik_state_disabled;
}
