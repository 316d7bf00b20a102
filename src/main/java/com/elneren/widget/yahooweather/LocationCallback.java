/*
 * Receives each location fix that LocationChangeListener passes on through LocationHelper's
 * callback.
 */
package com.elneren.widget.yahooweather;

import android.location.Location;

public abstract interface LocationCallback {

	public abstract void onLocationUpdated(Location location);
}
