package com.elneren.maxlauncher.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class ActivityUtil {
    private ActivityUtil() {
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
