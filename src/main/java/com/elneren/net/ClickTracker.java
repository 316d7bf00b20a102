/*
 * Sends a GET request on a new thread and reports the answer's body, or a failure, to a callback.
 * The url is checked on the calling thread. Each attempt then goes through HttpGetHelper with the
 * params. The callback runs on that worker thread, not on the main thread.
 */
package com.elneren.net;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.example.demo.adUtils.HttpGetHelper;

import java.io.IOException;
import java.net.URL;

/**
 * Sends GET requests off the main thread: click tracking and small server queries.
 */
public final class ClickTracker {

    /**
     * Requests url with the query params (may be null) and hands the answer's body to callback
     * (may be null), or null when the request failed. A failed request is tried once more when
     * retry is set. A malformed url throws here, before anything is sent.
     */
    public static void request(Context context, final UrlCallback callback, final String url, final Bundle params,
            final boolean retry) throws IOException {
        // The URL object is built only to validate the string; a MalformedURLException, which is
        // an IOException, reaches the caller before any thread starts.
        new URL(url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // With retry set there are two attempts, otherwise one. The first success returns
                // at once, so the callback hears one outcome per request.
                for (int attempt = retry ? 2 : 1; attempt > 0; attempt--) {
                    try {
                        // A null params becomes an empty Bundle, so the helper always receives
                        // one.
                        String body = HttpGetHelper.fetchWithParams(url, params == null ? new Bundle() : params);
                        if (callback != null) {
                            callback.onUrlReceived(body);
                        }
                        return;
                    } catch (IOException e) {
                        Log.w("ClickTracker", url + ": " + e);
                    }
                }
                // Reached only when every attempt threw IOException.
                if (callback != null) {
                    callback.onUrlReceived(null);
                }
            }
        }).start();
    }
}
