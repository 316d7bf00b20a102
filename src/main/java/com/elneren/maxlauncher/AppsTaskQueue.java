/*
 * Hands UI work from the model to the main thread through a Handler on the main looper.
 * resolveCallback lets a step drop its result when the model's callback changed in between.
 * waitForStep posts a NotifyRunnable behind earlier steps. It then blocks until stepFinished is
 * set and the monitor is notified, pacing the loader against the UI.
 */
package com.elneren.maxlauncher;

import android.os.Handler;
import android.os.Looper;

/**
 * The model's queue of steps for its callback: each step runs on the UI thread, and hands its
 * result over only while the callback it was made for is still the model's. While the apps load, a
 * range at a time, the loading thread waits for each range to be shown.
 */
final class AppsTaskQueue {
    private final LauncherModel model;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean stepFinished;
    /** Whether apps are being handed over; the last step clears it. */
    volatile boolean bindingApps;

    AppsTaskQueue(LauncherModel model) {
        this.model = model;
    }

    void post(Runnable step) {
        handler.post(step);
    }

    /** The model's callback, if it is still the given one; else null. */
    AppsPageCallback resolveCallback(AppsPageCallback callback) {
        // A null holder or a cleared reference both give null; identity, not equals, decides.
        AppsPageCallback current = model.callbacks != null ? model.callbacks.get() : null;
        return current == callback ? current : null;
    }

    void markStepFinished() {
        stepFinished = true;
    }

    void onFlagUpdated() {
        bindingApps = false;
    }

    /** Waits until the UI thread has run every step posted so far; not on the UI thread. */
    synchronized void waitForStep() {
        // Cleared before posting, so a flag left over from an earlier wait can't end this one.
        stepFinished = false;
        // The Handler runs messages in order, so this runs after every step posted before it.
        post(new NotifyRunnable(this));
        while (!stepFinished) {
            try {
                wait();
            } catch (InterruptedException e) {
                // An interrupt ends the wait early, whether or not the step has run.
                return;
            }
        }
    }
}
