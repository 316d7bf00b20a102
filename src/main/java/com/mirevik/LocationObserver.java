/*
 * On each change it asks the activity's locationManager whether the GPS provider is on, stores
 * that in row 8's ToggleItem and redraws the list. The Handler binds callbacks to the thread that
 * built the observer.
 */
package com.mirevik;

import android.database.ContentObserver;
import android.location.LocationManager;
import android.os.Handler;

/**
 * Follows the GPS provider into row 8.
 */
final class LocationObserver extends ContentObserver {
	final SwitcherActivity activity;

	LocationObserver(SwitcherActivity a) {
		super(new Handler());
		activity = a;
	}

	@Override
	public final void onChange(boolean selfChange) {
		((ToggleItem) activity.items.get(8)).checked = activity.locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		activity.adapter.notifyDataSetChanged();
	}
}
