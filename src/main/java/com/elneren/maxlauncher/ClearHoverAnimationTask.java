/*
 * Clears any animation attached to the launcher's menu background view when this Runnable is run
 * or posted.
 */
package com.elneren.maxlauncher;

final class ClearHoverAnimationTask implements Runnable {
    final Launcher launcher;

    ClearHoverAnimationTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        launcher.menuBackground.clearAnimation();
    }
}
