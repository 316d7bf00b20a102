/*
 * Puts the bitmap from BlurredImageLoader onto the manager's blurImage view.
 */
package com.kk.handyswipe;

import android.graphics.Bitmap;
import android.os.Debug;
import android.util.Log;

final class BlurredImageSetter implements Runnable {
    private final Bitmap bitmap;
    final BlurredImageLoader loader;

    BlurredImageSetter(BlurredImageLoader loader, Bitmap bitmap) {
        this.loader = loader;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        this.loader.service.blurImage.setImageBitmap(this.bitmap);
        // Debug.getPss reports kilobytes, so shifting right by 10 gives megabytes; for example,
        // 204800 gives 200.
        Log.e("<><><><>set", String.valueOf(Debug.getPss() >> 10) + "MB");
    }
}
