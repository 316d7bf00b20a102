/*
 * Opens launcher settings a moment after a click, through one delayed task posted on the window's
 * decor view handler.
 */
package com.elneren.maxlauncher;

import android.view.View;

final class SettingsClickListener implements View.OnClickListener {
    final Launcher launcher;
    /**
     * One task per listener, so removeCallbacks can find the earlier post.
     */
    private final SettingsClickDelayedTask delayedTask = new SettingsClickDelayedTask(this);

    SettingsClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View v) {
        // Any earlier post is removed first, so quick repeated clicks open settings once, timed
        // from the last click.
        launcher.getWindow().getDecorView().getHandler().removeCallbacks(delayedTask);
        // The action runs Launcher.clickDelay milliseconds later on the decor view's handler, not
        // inside the click.
        launcher.getWindow().getDecorView().getHandler().postDelayed(delayedTask, Launcher.clickDelay);
    }
}
