/*
 * A bitmap drawable that frees its bitmap's memory when setDisplayed goes from true to false, so
 * the bitmap is recycled as soon as the last view showing it lets go.
 */
package com.elneren.maxlauncher.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A bitmap drawable whose bitmap is recycled once a view that showed it lets it go.
 */
public class RecyclingBitmapDrawable extends BitmapDrawable implements RecyclableDrawable {
    private boolean displayed;

    public RecyclingBitmapDrawable(Resources resources, Bitmap bitmap) {
        super(resources, bitmap);
    }

    @Override
    public void setDisplayed(boolean displayed) {
        // Only a change from true to false recycles; a first false call, a repeated false call, or
        // a missing or already recycled bitmap is left alone.
        if (this.displayed && !displayed && getBitmap() != null && !getBitmap().isRecycled()) {
            getBitmap().recycle();
        }
        this.displayed = displayed;
    }
}
