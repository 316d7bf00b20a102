package com.elneren.cleanupwidget;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.elneren.maxlauncher.Launcher;
import com.elneren.maxlauncher.R;

import java.util.List;

/**
 * The memory cleanup of the cleanup widget: ends the background processes of other apps and
 * shows how much memory that freed.
 */
public final class CleanupWidgetHelper {
    /** Milliseconds the system gets to take back the memory of the ended processes. */
    private static final long SETTLE_DELAY = 1000L;

    private CleanupWidgetHelper() {
    }

    private static ActivityManager activityManager(Context context) {
        return (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /** Bytes of memory free now. */
    public static long getAvailableMemory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager(context).getMemoryInfo(info);
        return info.availMem;
    }

    /** Ends the background processes of every running app but this one. */
    public static void killBackgroundProcesses(Context context) {
        ActivityManager manager = activityManager(context);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pkgList == null) {
                continue;
            }
            for (String packageName : process.pkgList) {
                if (!packageName.equals(context.getPackageName())) {
                    manager.killBackgroundProcesses(packageName);
                }
            }
        }
    }

    /** Cleans up, then shows the memory freed in a toast once the system has taken it back. */
    public static void startCleanup(final Launcher launcher) {
        final long before = getAvailableMemory(launcher);
        killBackgroundProcesses(launcher);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                long freed = getAvailableMemory(launcher) - before;
                String text = freed > 0
                        ? launcher.getString(R.string.cleanup_widget_freed, SizeFormatter.format(freed))
                        : launcher.getString(R.string.cleanup_widget_nothing_freed);
                Toast.makeText(launcher, text, Toast.LENGTH_SHORT).show();
            }
        }, SETTLE_DELAY);
    }
}
