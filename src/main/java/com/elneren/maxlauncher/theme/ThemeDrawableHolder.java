/*
 * Wraps a single drawable; the final field is set once in the constructor and getDrawable returns
 * it unchanged.
 */
package com.elneren.maxlauncher.theme;

import android.graphics.drawable.Drawable;

/** One preview image of a theme, handed from the loading thread to the settings screen. */
public final class ThemeDrawableHolder {
    private final Drawable drawable;

    public ThemeDrawableHolder(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
