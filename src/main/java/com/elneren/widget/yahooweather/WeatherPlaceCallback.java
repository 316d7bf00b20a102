package com.elneren.widget.yahooweather;

/**
 * Callback to notify widget that the location has changed.
 *
 */
public interface WeatherPlaceCallback {
    /**
     * Called when the location is changed.
     */
    void onPlaceChanged(Place place);

}
