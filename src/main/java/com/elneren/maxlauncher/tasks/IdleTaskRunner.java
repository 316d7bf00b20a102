package com.elneren.maxlauncher.tasks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs the launcher's work that waits for idle time on the UI thread; paused while the screen is
 * off.
 */
public final class IdleTaskRunner {
    private static IdleTaskRunner instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private IdleTaskRunner() {
    }

    public static synchronized IdleTaskRunner get(Context context) {
        if (instance == null) {
            instance = new IdleTaskRunner();
        }
        return instance;
    }

    /** Drops the work that is waiting. */
    public void pause() {
        handler.removeCallbacksAndMessages(null);
    }
}
