/*
 * Path helpers for the backup directory on external storage and for checking and deleting single
 * files.
 */
package com.elneren.maxlauncher.util;

import android.os.Environment;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    /** Where the launcher's backups are kept; made when missing. */
    public static String getBackupDirectory() {
        File dir = new File(Environment.getExternalStorageDirectory(), "MaxLauncher/backup");
        // mkdirs runs on every call and its result is ignored, so the path is returned even when
        // the directory could not be made.
        dir.mkdirs();
        return dir.getPath();
    }

    public static boolean exists(String path) {
        // A null path gives false instead of throwing.
        return path != null && new File(path).exists();
    }

    public static void delete(String path) {
        // The result of delete is ignored, so a missing file is not an error.
        new File(path).delete();
    }
}
