/*
 * Receiver that copies the state from a Bluetooth broadcast into the toggle at index 7 of the
 * activity's items, then redraws the list.
 */
package com.mirevik;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Follows the Bluetooth adapter's state into row 7; it counts as on from turning on.
 */
final class BluetoothStateReceiver extends BroadcastReceiver {
	final SwitcherActivity activity;

	BluetoothStateReceiver(SwitcherActivity a) {
		activity = a;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Without the extra the state counts as off. Turning off and off both leave the toggle
		// unchecked.
		int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
		((ToggleItem) activity.items.get(7)).checked = state == BluetoothAdapter.STATE_ON
				|| state == BluetoothAdapter.STATE_TURNING_ON;
		activity.adapter.notifyDataSetChanged();
	}
}
