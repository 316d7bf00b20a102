/*
 * A lazily made singleton LruCache of bitmaps keyed by URL and sized in bytes; Volley's
 * ImageLoader reads and fills it through getBitmap and putBitmap.
 */
package com.example.demo.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * The one memory cache of pick images that the grids' image loaders share, an eighth of the memory
 * the app may use.
 */
public final class ImageCacheProvider implements ImageLoader.ImageCache {
    private static ImageCacheProvider instance;
    private final LruCache<String, Bitmap> cache;

    private ImageCacheProvider() {
        // maxMemory is in bytes and sizeOf counts each bitmap's byte count, so the limit and the
        // entries share a unit; with a 256 MB heap the cache holds up to 32 MB before evicting the
        // least recently used bitmap.
        cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
    }

    /**
     * Synchronized so that two threads making the first call can't both create an instance; the
     * context argument is not used.
     */
    public static synchronized ImageLoader.ImageCache getImageCache(Context context) {
        if (instance == null) {
            instance = new ImageCacheProvider();
        }
        return instance;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
