/*
 * Debounced toolbar click. Each click removes the pending wallpaper-picker task and reposts it
 * after Launcher.clickDelay, so a quick series of clicks opens the picker once.
 */
package com.elneren.maxlauncher;

import android.view.View;

final class ToolbarClickListener implements View.OnClickListener {
    final Launcher launcher;
    /**
     * One task instance, so removeCallbacks matches what was posted before.
     */
    private final ToolbarClickDelayedTask delayedTask = new ToolbarClickDelayedTask(this);

    ToolbarClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View v) {
        launcher.getWindow().getDecorView().getHandler().removeCallbacks(delayedTask);
        launcher.getWindow().getDecorView().getHandler().postDelayed(delayedTask, Launcher.clickDelay);
    }
}
