/*
 * Builds the path of a Screenshots folder inside the public pictures directory. It only names the
 * folder and never creates it.
 */
package com.elneren.loscreenshot.util;

import android.os.Environment;

import java.io.File;

/**
 * Where screenshots are saved: the Screenshots folder of the shared pictures.
 */
public final class ScreenshotPathProvider {

    private ScreenshotPathProvider() {
    }

    public static String getScreenshotPath() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Screenshots").getPath();
    }
}
