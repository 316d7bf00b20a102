package com.elneren.net;

/**
 * Gets the body of the answer to a request that ClickTracker sent.
 */
public interface UrlCallback {
    void onUrlReceived(String body);
}
