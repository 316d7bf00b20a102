/*
 * Stand-in for the Facebook Audience Network SDK, an ad service that is not rebuilt here: why no
 * ad came.
 */
package com.facebook.ads;

public final class AdError {

    /**
     * Message only; the SDK's error also carries a numeric code from getErrorCode.
     */
    private final String message;

    AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
