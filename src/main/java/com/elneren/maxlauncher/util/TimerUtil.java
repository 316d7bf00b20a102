/*
 * Stops a timer together with its task.
 */
package com.elneren.maxlauncher.util;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Timer helpers.
 */
public final class TimerUtil {
    private TimerUtil() {
    }

    /** Stops a task and its timer, so the timer's thread ends. */
    public static void cancel(Timer timer, TimerTask task) {
        // Neither argument may be null. The task is cancelled before its timer.
        task.cancel();
        timer.cancel();
    }
}
