/*
 * Debounced click handler for the menu panel. Each click cancels the pending wallpaper-picker task
 * and posts it again after Launcher.clickDelay, so repeated clicks open the picker once.
 */
package com.elneren.maxlauncher;

import android.view.View;

final class MenuPanelClickListener implements View.OnClickListener {
    final Launcher launcher;
    /**
     * One task instance, so removeCallbacks finds the earlier posting.
     */
    private final MenuPanelDelayedTask delayedTask = new MenuPanelDelayedTask(this);

    MenuPanelClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View v) {
        launcher.getWindow().getDecorView().getHandler().removeCallbacks(delayedTask);
        launcher.getWindow().getDecorView().getHandler().postDelayed(delayedTask, Launcher.clickDelay);
    }
}
