package com.elneren.cleanupwidget;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.List;

/**
 * Memory figures in bytes, and the kill of other apps' background processes.
 */
public final class CleanupWidgetHelper {

    /**
     * Kills every other app whose process is in the background; visible and foreground apps stay.
     */
    public static void killBackgroundProcesses(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE && process.pkgList != null) {
                for (String packageName : process.pkgList) {
                    if (!packageName.equals(context.getPackageName())) {
                        activityManager.killBackgroundProcesses(packageName);
                    }
                }
            }
        }
    }

    public static long getAvailableMemory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.availMem;
    }

    /**
     * The "MemTotal" line of /proc/meminfo, or 0 when it cannot be read.
     */
    public static long getTotalMemory() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    return Long.parseLong(line.replaceAll("\\D", "")) * 1024L;
                }
            }
        } catch (Exception e) {
            // no figure
        }
        return 0L;
    }
}
