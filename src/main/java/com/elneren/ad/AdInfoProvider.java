package com.elneren.ad;

import android.content.Context;

import java.io.IOException;

/**
 * Stand-in for the advertising id of Google Play services, which this build does not have: the id
 * is never available.
 */
public final class AdInfoProvider {
    private AdInfoProvider() {
    }

    public static AdInfo getAdInfo(Context context) throws IOException {
        throw new IOException("No advertising id service");
    }
}
