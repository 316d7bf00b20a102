/*
 * Decodes image files and scales bitmaps; a null bitmap passes through unchanged.
 */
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

    /** The image scaled by a factor; null for none. */
    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        if (bitmap == null) {
            return null;
        }
        // Each side is truncated and kept at least 1 pixel, with filtering on. 96x48 at 0.5 gives
        // 48x24, and at 0.01 gives 1x1 rather than a zero size, which createScaledBitmap would
        // reject.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
    }
}
