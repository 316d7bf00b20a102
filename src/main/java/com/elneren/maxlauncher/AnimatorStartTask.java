/*
 * Starts a launcher state animation later, but only if that set is still the launcher's current
 * state animation when the task runs.
 */
package com.elneren.maxlauncher;

import android.animation.AnimatorSet;

final class AnimatorStartTask implements Runnable {
    final Launcher launcher;
    private final AnimatorSet set;

    AnimatorStartTask(Launcher launcher, AnimatorSet set) {
        this.launcher = launcher;
        this.set = set;
    }

    @Override
    public final void run() {
        // If another transition has replaced or cleared stateAnimation in the meantime, the stale
        // set is not started.
        if ((launcher.stateAnimation == set) && launcher.stateAnimation != null) {
            launcher.stateAnimation.start();
        }
    }
}
