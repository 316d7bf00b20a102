/*
 * Each connectivity broadcast rereads whether Wi-Fi is on from WifiManager into row 0's ToggleItem
 * and has the activity reread mobile data. It then redraws the list through the activity's
 * adapter. Row 0 must hold a ToggleItem or the cast fails.
 */
package com.mirevik;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

/**
 * Follows network changes into the Wi-Fi and mobile data rows. The system keeps its last
 * connectivity broadcast, so the rows are also filled when the receiver is registered.
 */
final class ConnectivityReceiver extends BroadcastReceiver {
	final SwitcherActivity activity;

	ConnectivityReceiver(SwitcherActivity a) {
		activity = a;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		((ToggleItem) activity.items.get(0)).checked = ((WifiManager) activity
				.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
		activity.refreshMobileDataToggle();
		// Notified once, after both rows are set, so a single redraw shows them together.
		activity.adapter.notifyDataSetChanged();
	}
}
