/*
 * Wraps a bitmap in a BitmapDrawable tied to the application's resources from AppContext, not to
 * any caller's context.
 */
package com.elneren.maxlauncher;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A tile's preview or icon image, drawn at the bitmap's size.
 */
public class IconDrawable extends BitmapDrawable {
    public IconDrawable(Bitmap bitmap) {
        super(AppContext.getContext().getResources(), bitmap);
    }
}
