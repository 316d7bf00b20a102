package com.elneren.maxlauncher;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.widget.Toast;

import com.elneren.maxlauncher.util.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a wallpaper as a JPEG picture in the Pictures folder and says where.
 */
public class WallpaperSaver {
    private final Activity activity;

    public WallpaperSaver(Activity activity) {
        this.activity = activity;
    }

    /** Writes the wallpaper's JPEG bytes, or the bitmap compressed when there are none. */
    public void save(Bitmap bitmap, byte[] jpegBytes) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "MaxLauncher");
        File file = new File(dir, "wallpaper_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            dir.mkdirs();
            out = new FileOutputStream(file);
            if (jpegBytes != null) {
                out.write(jpegBytes);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (IOException e) {
            Toast.makeText(activity, R.string.wallpaper_save_failed, Toast.LENGTH_SHORT).show();
            return;
        } finally {
            IOUtils.closeQuietly(out);
        }
        MediaScannerConnection.scanFile(activity, new String[] { file.getPath() }, null, null);
        Toast.makeText(activity, activity.getString(R.string.wallpaper_saved, file.getPath()),
                Toast.LENGTH_SHORT).show();
    }
}
