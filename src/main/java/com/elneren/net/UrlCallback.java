/*
 * Runs on ClickTracker's worker thread, not on the main thread.
 */
package com.elneren.net;

/**
 * Gets the body of the answer to a request that ClickTracker sent, null when it failed.
 */
public interface UrlCallback {
    void onUrlReceived(String body);
}
