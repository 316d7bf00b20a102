package com.elneren.maxlauncher.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmap loading.
 */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** The image of a file, or null when it is missing or can't be decoded. */
    public static Bitmap decodeFile(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
