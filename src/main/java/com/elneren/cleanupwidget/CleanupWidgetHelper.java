/*
 * Reads memory figures in bytes and kills the background processes of other apps. startCleanup
 * joins these steps: it measures free memory, kills, waits SETTLE_DELAY, measures again and
 * reports the difference in a toast. It then broadcasts BoostWidget.ACTION_UPDATE so that boost
 * widgets recompute their in-use label from getTotalMemory and getAvailableMemory.
 */
package com.elneren.cleanupwidget;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.elneren.lowidget.BoostWidget;
import com.elneren.maxlauncher.Launcher;
import com.elneren.maxlauncher.R;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.List;

/**
 * Memory figures in bytes, the kill of other apps' background processes, and the cleanup widget's
 * cleanup.
 */
public final class CleanupWidgetHelper {
    /** Milliseconds the system gets to take back the memory of the ended processes. */
    private static final long SETTLE_DELAY = 1000L;

    /**
     * Kills every other app whose process is in the background; visible and foreground apps stay.
     */
    public static void killBackgroundProcesses(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        // A null list gives no process info, so nothing is killed.
        if (processes == null) {
            return;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Importance values grow as a process matters less, so only processes ranked below
            // visible are chosen. A null pkgList is skipped.
            if (process.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE && process.pkgList != null) {
                for (String packageName : process.pkgList) {
                    // The launcher's own package is left out, so the cleanup never kills the app
                    // that runs it.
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
                    // Every non-digit is stripped, so a line such as "MemTotal:  2048 kB" gives
                    // 2048, and 2048 times 1024 is 2097152 bytes.
                    return Long.parseLong(line.replaceAll("\\D", "")) * 1024L;
                }
            }
        } catch (Exception e) {
            // no figure
        }
        return 0L;
    }

    /**
     * Cleans up, then shows the memory freed in a toast once the system has taken it back, and has
     * the boost widgets show the memory in use.
     */
    public static void startCleanup(final Launcher launcher) {
        // Read before the kill, so the toast can show the difference.
        final long before = getAvailableMemory(launcher);
        killBackgroundProcesses(launcher);
        // new Handler() binds to the calling thread's looper, so startCleanup must be called on a
        // thread that has one, such as the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Free memory can also drop during the delay, so freed can be zero or negative;
                // either case picks the nothing-freed message.
                long freed = getAvailableMemory(launcher) - before;
                String text = freed > 0
                        ? launcher.getString(R.string.cleanup_widget_freed, SizeFormatter.format(freed))
                        : launcher.getString(R.string.cleanup_widget_nothing_freed);
                Toast.makeText(launcher, text, Toast.LENGTH_SHORT).show();
                launcher.sendBroadcast(new Intent(BoostWidget.ACTION_UPDATE));
            }
        }, SETTLE_DELAY);
    }
}
