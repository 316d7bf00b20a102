/*
 * Rows are told apart by position, 0 to 10, so each case must match the order of the activity's
 * items. For a toggle row, "on" is the opposite of its shown state. Each case asks the system for
 * the change and then either rereads the state through the activity or, where the call reports
 * success, sets the row directly. Any RuntimeException is caught, so one failed setting does not
 * skip the refresh at the end.
 */
package com.mirevik;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a row changes its setting through the system: a toggle row turns over, a level row
 * moves to its next level. Location can only be switched on the system's location screen, which
 * the GPS row opens.
 */
final class SwitchItemClickListener implements AdapterView.OnItemClickListener {
	final SwitcherActivity activity;

	SwitchItemClickListener(SwitcherActivity a) {
		activity = a;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		Object item = activity.items.get(position);
		// Level rows give false here; their cases do not use it.
		boolean on = item instanceof ToggleItem && !((ToggleItem) item).checked;
		try {
			switch (position) {
			// Row 0 takes the new state at once; ConnectivityReceiver rewrites it from WifiManager
			// on the next connectivity broadcast.
			case 0:
				((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(on);
				((ToggleItem) item).checked = on;
				break;
			case 1:
				((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE))
						.setDataEnabled(on);
				activity.refreshMobileDataToggle();
				break;
			case 2:
				// Sound, then vibrate, then silent, then sound again.
				AudioManager audioManager = (AudioManager) activity
						.getSystemService(Context.AUDIO_SERVICE);
				// With the AudioManager modes silent 0, vibrate 1 and normal 2, (mode + 2) % 3
				// steps 2 to 1 to 0 and back to 2. The row then reads back the mode the system
				// actually set.
				audioManager.setRingerMode((((LevelItem) item).ringerMode + 2) % 3);
				((LevelItem) item).ringerMode = audioManager.getRingerMode();
				break;
			case 3:
				// Wraps at the array's length; e.g. with a length of 4, level 3 goes back to 0.
				int brightness = (((LevelItem) item).brightnessLevel + 1)
						% activity.brightnessLevels.length;
				SwitcherActivity.applyBrightness(activity.brightnessLevels[brightness], activity);
				activity.refreshBrightnessLevel();
				break;
			case 4:
				// Steps the timeout level and wraps at the number of level icons; with six icons,
				// level 5 goes to 0.
				SwitcherActivity.applyScreenTimeout(activity,
						(((LevelItem) item).timeoutLevel + 1) % activity.timeoutLevelIcons.length);
				activity.loadScreenTimeout();
				break;
			case 5:
				SwitcherActivity.setSyncEnabled(on);
				activity.refreshSyncToggle();
				break;
			case 6:
				Settings.System.putInt(activity.getContentResolver(),
						Settings.System.ACCELEROMETER_ROTATION, on ? 1 : 0);
				activity.refreshRotationToggle(activity);
				break;
			case 7:
				// getDefaultAdapter gives null on a device without Bluetooth. The row changes only
				// when enable or disable reports that the request was accepted.
				BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
				if (bluetoothAdapter != null && (on ? bluetoothAdapter.enable() : bluetoothAdapter.disable())) {
					((ToggleItem) item).checked = on;
				}
				break;
			case 8:
				// Row 8 is not changed here; the choice is made on the system screen.
				activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
				break;
			case 9:
				SwitcherActivity.setHapticEnabled(activity, on);
				activity.refreshHapticToggle();
				break;
			case 10:
				// The hotspot row changes only if setWifiTetheringEnabled returns true.
				if (activity.setWifiTetheringEnabled(on)) {
					((ToggleItem) item).checked = on;
				}
				break;
			}
		} catch (RuntimeException e) {
			// A setting this app may not change (no permission, no such radio) stays as it is.
			e.printStackTrace();
		}
		// Called after every tap, whether or not the change went through.
		activity.requestUiRefresh();
	}
}
