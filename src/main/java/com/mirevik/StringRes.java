/*
 * Gives the string and string-array resource ids of the tools screens short names; getString,
 * getStringArray and setText take them as resource ids.
 */
package com.mirevik;

import com.elneren.maxlauncher.R;

/**
 * Strings of the tools screens.
 */
final class StringRes {
	static final int switcherTitle = R.string.mirevik_switcher_title;
	static final int wifiLabel = R.string.mirevik_wifi;
	static final int mobileDataLabel = R.string.mirevik_mobile_data;
	static final int ringerLabel = R.string.mirevik_ringer;
	static final int brightnessLabel = R.string.mirevik_brightness;
	static final int timeoutLabel = R.string.mirevik_timeout;
	static final int syncLabel = R.string.mirevik_sync;
	static final int rotationLabel = R.string.mirevik_rotation;
	static final int bluetoothLabel = R.string.mirevik_bluetooth;
	static final int gpsLabel = R.string.mirevik_gps;
	static final int hapticLabel = R.string.mirevik_haptic;
	static final int hotspotLabel = R.string.mirevik_hotspot;
	/**
	 * The on and off texts that SwitchListAdapter shows for toggle rows.
	 */
	static final int stateOn = R.string.mirevik_state_on;
	static final int stateOff = R.string.mirevik_state_off;
	/**
	 * A level row's value indexes these three arrays: the ringer mode, the brightness level 0 to 3
	 * and the timeout level 0 to 5, as SwitchListAdapter reads them.
	 */
	static final int ringerModes = R.array.mirevik_ringer_modes;
	static final int brightnessLevels = R.array.mirevik_brightness_levels;
	static final int timeoutLevels = R.array.mirevik_timeout_levels;
	static final int startupEmpty = R.string.mirevik_startup_empty;
	/**
	 * State texts with the same names as the enabled and disabled backgrounds in DrawableRes.
	 */
	static final int enabledStateText = R.string.mirevik_state_enabled;
	static final int disabledStateText = R.string.mirevik_state_disabled;
	static final int toggleResultMessage = R.string.mirevik_toggle_result;
	static final int cpuResult = R.string.mirevik_cpu_result;
	static final int system_item_label = R.string.mirevik_system_item;
	/**
	 * Titles of the two hibernate sections, user apps first.
	 */
	static final int hibernateUserApps = R.string.mirevik_hibernate_user_apps;
	static final int hibernateSystemApps = R.string.mirevik_hibernate_system_apps;
	static final int saverProgress = R.string.mirevik_saver_progress;
	static final int saverResult = R.string.mirevik_saver_result;
}
