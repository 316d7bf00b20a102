/*
 * Background job that downloads one image URL, keeps a copy of the current wallpaper for undo,
 * crops the image to the double-width screen area and installs it as the system wallpaper. Results
 * go out as broadcasts: the change action on success and the failure action on every error path.
 * It writes the cropped bitmap and its JPEG bytes into the fragment for the save button, and it
 * holds the shared isDownloading flag for the whole run.
 */
package com.elneren.maxlauncher.wallpaperchange;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.view.WindowManager;

import com.elneren.maxlauncher.util.IOUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

//broadcast:设置Wallpaper 完成
//broadcast:错误

final class WallpaperDownloadTask implements Runnable {
    WallpaperDownloadTask(WallpaperChangeFragment fragment, String wallpaperUrl, Context context) {
        this.fragment = fragment;
        this.wallpaperUrl = wallpaperUrl;
        this.context = context;
    }

    final WallpaperChangeFragment fragment;
    private final String wallpaperUrl;
    private final Context context;

    @Override
    public final void run() {
        URL url = null;
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        // Cleared first, so a failed run leaves no bitmap for the save button to write.
        fragment.newBitmap = null;
        {
            try {
                WallpaperChangeFragment.isDownloading = true;
                try {
                    // A malformed URL leaves url null; openConnection then throws a
                    // NullPointerException that only the outer catch handles, and it sends the
                    // failure broadcast.
                    url = new URL(wallpaperUrl);
                } catch (MalformedURLException e) {
                }
                is = null;
                // A connection failure leaves is null, so the decode below yields no bitmap and
                // the failure broadcast is sent.
                try {
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(10000);
                    //设置下载配置
                    conn.setDoInput(true);
                    conn.connect();
                    is = conn.getInputStream();
                    is = new BufferedInputStream(is, 1024 * 1024);
                } catch (IOException e) {
                }
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                if (bitmap == null) {
                    context.sendBroadcast(new Intent("com.elneren.maxlauncher.CHANGE_WALLPAPER_FAILED_ACTION"));
                    return;
                }

                // The current wallpaper is captured before setStream replaces it, which is what
                // cancel in the fragment restores; this must stay ahead of the write.
                fragment.loadCurrentWallpaper(context);
                final WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
                final Resources resources = context.getResources();

                final PointF size = WallpaperChangeFragment.getScreenSize((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));

                // cropToScreen recycles the downloaded bitmap and shrinks size to the crop's
                // dimensions.
                Bitmap newBitmap = WallpaperChangeFragment.cropToScreen(bitmap, size);
                if (newBitmap != null) {
                    fragment.newBitmap = newBitmap;
                }
                if (fragment.newBitmap == null) {
                    context.sendBroadcast(new Intent("com.elneren.maxlauncher.CHANGE_WALLPAPER_FAILED_ACTION"));
                    return;
                }
                //储存Bitmap 到byteArray, 随时准备储存
                ByteArrayInputStream bais = null;
                baos = null;
                try {
                    baos = new ByteArrayOutputStream();
                    // The same bytes serve both the wallpaper write and the later manual save, so
                    // the image is compressed only once.
                    fragment.newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    fragment.newBitmapBytes = baos.toByteArray();
                    bais = new ByteArrayInputStream(fragment.newBitmapBytes);
                    wallpaperManager.setStream(bais);
                    // Uses the size cropToScreen updated, for example 2160x1920 on a 1080x1920
                    // screen.
                    wallpaperManager.suggestDesiredDimensions((int) size.x, (int) size.y);
                    context.sendBroadcast(new Intent("com.elneren.maxlauncher.CHANGE_WALLPAPER_ACTION"));
                } catch (IOException e) {
                    context.sendBroadcast(new Intent("com.elneren.maxlauncher.CHANGE_WALLPAPER_FAILED_ACTION"));
                } finally {
                    IOUtils.closeQuietly(bais);
                    IOUtils.closeQuietly(baos);
                }

            } catch (Exception e) {
                context.sendBroadcast(new Intent("com.elneren.maxlauncher.CHANGE_WALLPAPER_FAILED_ACTION"));
            } finally {
                IOUtils.closeQuietly(is);
                // Cleared in finally, so every exit, the early returns included, lets the next
                // download start.
                fragment.isDownloading = false;
            }
        }

    }
}
