/*
 * Handles only the first draw of the workspace tree. It schedules the launcher's firstDrawTask 500
 * ms later and posts a task that unregisters this listener.
 */
package com.elneren.maxlauncher;

import android.view.ViewTreeObserver;

final class FirstDrawListener implements ViewTreeObserver.OnDrawListener {
    final Launcher launcher;
    private boolean drawn;

    FirstDrawListener(Launcher launcher) {
        this.launcher = launcher;
        drawn = false;
    }

    @Override
    public final void onDraw() {
        // The flag stops repeat scheduling on draws that happen before the removal task runs. If
        // workspace is null at the first draw, nothing is scheduled and later draws are ignored.
        if (!drawn) {
            drawn = true;
            if (launcher.workspace != null) {
                launcher.workspace.postDelayed(launcher.firstDrawTask, 500L);
                // Removal is posted because a draw listener may not be removed from inside onDraw.
                launcher.workspace.post(new RemoveDrawListenerTask(this, this));
            }
        }
    }
}
