/*
 * Writes a bitmap as a PNG into a folder, which it creates first if needed. The file name is built
 * from the current time, to the millisecond.
 */
package com.elneren.loscreenshot.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Saves a screenshot as a PNG file, named by the time it was taken.
 */
public class ScreenshotSaver {

    /** Writes the picture into the folder, which is made if need be, and gives the file. */
    public static File saveBitmap(Bitmap bitmap, String folder) throws IOException {
        File dir = new File(folder);
        // An existing folder skips mkdirs. A failed mkdirs throws before any file is opened.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot make " + folder);
        }
        File file = new File(dir, "Screenshot_"
                + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.US).format(new Date()) + ".png");
        OutputStream out = new FileOutputStream(file);
        try {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            // The stream is closed even when compress throws.
            out.close();
        }
        return file;
    }
}
