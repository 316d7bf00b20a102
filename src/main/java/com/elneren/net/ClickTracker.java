package com.elneren.net;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a page off the UI thread and hands its body to a callback; used for tracking links and
 * small service requests. A failed fetch is only logged.
 */
public final class ClickTracker {
    private static final String TAG = "ClickTracker";

    private ClickTracker() {
    }

    /**
     * Starts a GET of url, with userAgent as the User-Agent unless it is null, following
     * redirects when asked. A malformed url throws at once.
     */
    public static void request(Context context, final UrlCallback callback, String url,
            final String userAgent, final boolean followRedirects) throws IOException {
        final URL address = new URL(url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String body = get(address, userAgent, followRedirects);
                    if (callback != null) {
                        callback.onUrlReceived(body);
                    }
                } catch (IOException e) {
                    Log.w(TAG, "GET " + address + " failed", e);
                }
            }
        }, TAG).start();
    }

    private static String get(URL address, String userAgent, boolean followRedirects) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) address.openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setInstanceFollowRedirects(followRedirects);
        if (userAgent != null) {
            connection.setRequestProperty("User-Agent", userAgent);
        }
        InputStream in = connection.getInputStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
            connection.disconnect();
        }
    }
}
