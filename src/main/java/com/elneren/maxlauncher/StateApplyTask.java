/*
 * Leaves spring-loaded mode. The stored int becomes the first argument, true for any non-zero
 * value such as 1 and false for 0; the second argument is always false.
 */
package com.elneren.maxlauncher;

final class StateApplyTask implements Runnable {
    final Launcher launcher;
    private final int enableFlag;

    StateApplyTask(Launcher launcher, int enableFlag) {
        this.launcher = launcher;
        this.enableFlag = enableFlag;
    }

    @Override
    public final void run() {
        launcher.exitSpringLoadedMode(enableFlag != 0, false);
    }
}
