package com.kk.handyswipe;

/**
 * Fixed style resource ids; they must equal the ids generated for the app.
 */
public final class StyleResources {
    public static final int themeDefault = 2131820545;
    public static final int themeTranslucent = 2131820548;

    public StyleResources() {
    }
}
