package com.elneren.net;

/**
 * Hears the body of a page that ClickTracker fetched.
 */
public interface UrlCallback {
    void onUrlReceived(String body);
}
