/*
 * Receives location events for LocationHelper. Each new fix is weighed by age, accuracy and
 * provider against the manager's last known fix for the helper's provider, and the better of the
 * two is kept in lastLocation. The new fix is then logged and passed to the helper's callback if
 * that weak reference is still set. Provider status events only log the provider name.
 */
package com.elneren.widget.yahooweather;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

final class LocationChangeListener
    implements LocationListener
{
    private Location lastLocation;
    final LocationHelper owner;

    LocationChangeListener(LocationHelper locationHelper)
    {
        owner = locationHelper;
    }

	@Override
	public final void onLocationChanged(Location location)
    {
        lastLocation = owner.locationManager.getLastKnownLocation(owner.provider);
        Location candidate = location;
        Location previous = lastLocation;
        // One hour in milliseconds: a fix more than this much newer wins outright, and one more
        // than this much older loses outright.
        long maxAge = 3600000L;
        // Decide whether the new fix is better than the last known one
        boolean isBetter;
        if(previous == null)
        {
            isBetter = true;
        } else
        {
            long timeDelta = candidate.getTime() - previous.getTime();
            boolean isMuchNewer;
            boolean isMuchOlder;
            boolean isNewer;
            boolean isLessAccurate;
            boolean isMoreAccurate;
            boolean isSignificantlyLessAccurate;
            if(timeDelta > maxAge)
                isMuchNewer = true;
            else
                isMuchNewer = false;
            if(timeDelta < -maxAge)
                isMuchOlder = true;
            else
                isMuchOlder = false;
            if(timeDelta > 0L)
                isNewer = true;
            else
                isNewer = false;
            if(isMuchNewer)
            {
                isBetter = true;
            } else
            {
                if(isMuchOlder)
                {
                    isBetter = false;
                } else
                {
                    // Accuracy is a radius in metres, so a positive delta means a less precise
                    // fix; the float difference is truncated, so 7.5 becomes 7.
                    int accuracyDelta = (int)(candidate.getAccuracy() - previous.getAccuracy());
                    if(accuracyDelta > 0)
                        isLessAccurate = true;
                    else
                        isLessAccurate = false;
                    if(accuracyDelta < 0)
                        isMoreAccurate = true;
                    else
                        isMoreAccurate = false;
                    if(accuracyDelta > 200)
                        isSignificantlyLessAccurate = true;
                    else
                        isSignificantlyLessAccurate = false;
                    String candidateProvider = candidate.getProvider();
                    String previousProvider = previous.getProvider();
                    // Compares providers in a null-safe way; two null providers count as the same.
                    boolean isSameProvider = candidateProvider == null ? previousProvider == null : candidateProvider.equals(previousProvider);
                    // The fix is better if it is more precise, or newer and not less precise, or
                    // newer from the same provider and at most 200 metres worse; a newer
                    // same-provider fix 150 worse passes, while one 300 worse does not.
                    if(isMoreAccurate || isNewer && !isLessAccurate || isNewer && !isSignificantlyLessAccurate && isSameProvider)
                        isBetter = true;
                    else
                        isBetter = false;
                }
            }
        }
        if(isBetter)
            lastLocation = location;
        Log.e("LocationHelper", (new StringBuilder(String.valueOf(location.getLatitude()))).append(" ").append(location.getLongitude()).toString());
        // The callback is held weakly, so it may have been cleared; when present, it receives the
        // new fix whether or not that fix was judged better.
        if(owner.callbackRef != null && owner.callbackRef.get() != null)
            ((LocationCallback)owner.callbackRef.get()).onLocationUpdated(location);
    }

	@Override
	public final void onProviderEnabled(String provider)
    {
        Log.e("LocationHelper", provider);
    }

	@Override
	public final void onProviderDisabled(String provider)
    {
        Log.e("LocationHelper", provider);
    }

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras)
    {
        Log.e("LocationHelper", provider);
    }

}
