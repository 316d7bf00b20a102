package com.elneren.widget.yahooweather;

/**
 * Callback class. It is used to notify clients performing callbacks asynchronously.
 */
public interface ResultListener {
    /**
     * Notifies the caller of results.
     *
     * @param result The result of the async task represented as a String
     */
    void onResult(String result, int requestCode);

    /**
     * Notifies the caller of any errors.
     *
     * @param ex The exception that was cast
     */
    void onError(Exception ex);
}
