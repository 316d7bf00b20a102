/*
 * Holds one generated resource id constant, assigned in a static initializer.
 */
package com.kk.handyswipe;

public final class ResourceIds {

    public static final int settingsXml;

    static {
        settingsXml = 2131099664;
    }
}
