package com.elneren.maxlauncher.util;

import java.io.File;

/**
 * File checks.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /** Whether a file is at a path; false for null. */
    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static void delete(String path) {
        new File(path).delete();
    }
}
