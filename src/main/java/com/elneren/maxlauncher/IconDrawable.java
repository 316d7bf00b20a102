package com.elneren.maxlauncher;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * An icon drawn from its bitmap, in the bitmap's size.
 */
public class IconDrawable extends BitmapDrawable {

    public IconDrawable(Bitmap bitmap) {
        super(Resources.getSystem(), bitmap);
    }
}
