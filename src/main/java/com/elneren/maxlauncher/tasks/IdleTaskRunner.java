/*
 * Keeps one process-wide instance holding the application context and a main-thread handler, whose
 * queued work pause() clears. Both usage queries go through getUsedApps, which reads the last
 * seven days of usage stats, sorts them by the given order and keeps only packages with foreground
 * time and a launchable activity.
 */
package com.elneren.maxlauncher.tasks;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Runs the launcher's work that waits for idle time on the UI thread; paused while the screen is
 * off. It also tells which apps were used most, from the system's usage stats.
 */
public final class IdleTaskRunner {
    /** How far back the usage counts. */
    private static final long USAGE_PERIOD = 7L * 24 * 60 * 60 * 1000;
    /**
     * Created lazily by get; synchronized so that two first calls at once still build only one.
     */
    private static IdleTaskRunner instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;

    private IdleTaskRunner(Context context) {
        this.context = context;
    }

    public static synchronized IdleTaskRunner get(Context context) {
        if (instance == null) {
            // Storing the application context keeps the singleton from holding an activity alive.
            instance = new IdleTaskRunner(context.getApplicationContext());
        }
        return instance;
    }

    public static IdleTaskRunner getInstance(Context context) {
        return get(context);
    }

    /** Drops the work that is waiting. */
    public void pause() {
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The launchable activities ("package/class") of the apps used in the last week, the longest
     * used first.
     */
    public List<String> getMostUsedApps() {
        return getUsedApps(new Comparator<UsageStats>() {
            @Override
            public int compare(UsageStats a, UsageStats b) {
                // Comparing b before a sorts descending, so 5000 ms in the foreground comes ahead
                // of 1200 ms.
                return Long.compare(b.getTotalTimeInForeground(), a.getTotalTimeInForeground());
            }
        });
    }

    /** The same apps, the last used first: the recent tasks that the swipe panel shows. */
    public List<String> getRecentTasks() {
        return getUsedApps(new Comparator<UsageStats>() {
            @Override
            public int compare(UsageStats a, UsageStats b) {
                return Long.compare(b.getLastTimeUsed(), a.getLastTimeUsed());
            }
        });
    }

    private List<String> getUsedApps(Comparator<UsageStats> order) {
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        // Copied into a new list before sorting; without usage access granted, the system returns
        // no stats and the result is empty.
        List<UsageStats> stats = new ArrayList<UsageStats>(
                manager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, now - USAGE_PERIOD, now));
        Collections.sort(stats, order);
        ArrayList<String> apps = new ArrayList<String>();
        for (UsageStats usage : stats) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(usage.getPackageName());
            // Packages with no foreground time, or with no launcher activity to open, are skipped.
            if (usage.getTotalTimeInForeground() > 0 && launch != null && launch.getComponent() != null) {
                apps.add(launch.getComponent().flattenToString());
            }
        }
        return apps;
    }
}
