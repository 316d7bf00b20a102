package com.elneren.tracking;

import android.content.Context;

import com.elneren.net.UrlCallback;

import java.io.IOException;

/**
 * Reports a click on a tracking link: the same request as com.elneren.net.ClickTracker.
 */
public final class ClickTracker {
    private ClickTracker() {
    }

    public static void trackClick(Context context, UrlCallback callback, String url, String userAgent,
            boolean followRedirects) throws IOException {
        com.elneren.net.ClickTracker.request(context, callback, url, userAgent, followRedirects);
    }
}
