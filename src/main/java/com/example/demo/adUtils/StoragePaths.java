/*
 * Builds two fixed paths: an app data directory under the device data directory and a "KKPlay"
 * folder on external storage.
 */
package com.example.demo.adUtils;

import android.os.Environment;

public final class StoragePaths {
    public static final String dataDirPath = Environment.getDataDirectory() + "/data/com.lo.launcher";

    public static String getKKPlayDirectory() {
        return Environment.getExternalStorageDirectory().getPath() + "/KKPlay";
    }
}
