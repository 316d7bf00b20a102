/*
 * Holds an ad id, exposed through getAdId, and a private flag that has no getter.
 */
package com.elneren.ad;

public final class AdInfo {

    private final boolean flag;
    private final String adId;

    AdInfo(String id, boolean flag) {
        adId = id;
        this.flag = flag;
    }

    public final String getAdId() {
        return adId;
    }
}
