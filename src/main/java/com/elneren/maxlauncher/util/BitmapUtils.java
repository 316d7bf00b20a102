package com.elneren.maxlauncher.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** The image in the file at path, or null when it can't be decoded. */
    public static Bitmap decodeFile(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
