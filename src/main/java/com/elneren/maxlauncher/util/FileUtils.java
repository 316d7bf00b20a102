package com.elneren.maxlauncher.util;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static void delete(String path) {
        new File(path).delete();
    }
}
