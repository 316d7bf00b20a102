/*
 * A wallpaper service whose one engine clears its surface to fully transparent pixels whenever the
 * surface changes, and draws nothing else.
 */
package com.elneren.wallpaper;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * The transparent live wallpaper: it draws nothing over what lies behind the home screen.
 */
public class TransparentWpaperService extends WallpaperService {
    @Override
    public Engine onCreateEngine() {
        return new TransparentEngine();
    }

    private final class TransparentEngine extends Engine {
        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // lockCanvas can return null when the surface is not ready, which is why the result is
            // checked.
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                // CLEAR mode replaces the pixels with transparency instead of blending over them.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
