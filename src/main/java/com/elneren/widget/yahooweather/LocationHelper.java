/*
 * Holds one LocationManager and one LocationChangeListener for the whole process, both created on
 * the first getInstance call. startUpdates registers the listener with the network provider at
 * zero time and distance thresholds, and stopUpdates removes it. setCallback sets the target the
 * listener notifies. If the first call passes a null context, the instance never gets a manager
 * and both update methods do nothing.
 */
package com.elneren.widget.yahooweather;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.util.Log;

import java.lang.ref.WeakReference;

public final class LocationHelper
{

	private static LocationHelper instance;
	private LocationListener listener;
	String provider = LocationManager.NETWORK_PROVIDER;
	WeakReference callbackRef;
	LocationManager locationManager;

	private LocationHelper()
	{
	}

	public static LocationHelper getInstance(Context context)
	{
	    if (instance == null)
	    {
	        instance = new LocationHelper();
	        if (context != null)
	        {
	            instance.locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
	            instance.listener = new LocationChangeListener(instance);
	        }
	    }
	    return instance;
	}

	public final void setCallback(LocationCallback callback)
	{
	    // A weak reference lets the callback's owner be collected without unregistering; the
	    // listener checks for a cleared reference.
	    callbackRef = new WeakReference(callback);
	}

	public final void stopUpdates()
	{
	    if (locationManager != null && listener != null)
	        locationManager.removeUpdates(listener);
	}

	public final void startUpdates()
	{
	    try
	    {
	        if (locationManager != null && listener != null)
	            locationManager.requestLocationUpdates(provider, 0L, 0.0F, listener);
	    }
	    catch (Exception exception)
	    {
	        Log.e("LocationHelper", exception.getMessage());
	    }
	}

}
