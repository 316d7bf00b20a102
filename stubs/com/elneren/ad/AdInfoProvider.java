/*
 * Stand-in for the advertising id of Google Play services, a host that is not on this device: it
 * knows no id, and reports ad tracking as limited.
 */
package com.elneren.ad;

import android.content.Context;

public final class AdInfoProvider {

    private AdInfoProvider() {
    }

    public static AdInfo getAdInfo(Context context) {
        return new AdInfo(null, true);
    }
}
