/*
 * Debounced click handler. Each click cancels the pending edit task and posts it again after
 * Launcher.clickDelay, so a quick series of clicks runs the task once.
 */
package com.elneren.maxlauncher;

import android.view.View;

final class EditClickListener implements View.OnClickListener {
    final Launcher launcher;
    /**
     * A single task instance is kept so removeCallbacks matches the earlier posting.
     */
    private final EditModeTask delayedTask = new EditModeTask(this);

    EditClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View v) {
        launcher.getWindow().getDecorView().getHandler().removeCallbacks(delayedTask);
        launcher.getWindow().getDecorView().getHandler().postDelayed(delayedTask, Launcher.clickDelay);
    }
}
