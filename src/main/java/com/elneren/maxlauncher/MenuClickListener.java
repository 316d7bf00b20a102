/*
 * Debounced menu button. Each click removes the pending show-menu task and posts it again after
 * Launcher.clickDelay, so a burst of clicks opens the menu once.
 */
package com.elneren.maxlauncher;

import android.view.View;

final class MenuClickListener implements View.OnClickListener {
    final Launcher launcher;
    /**
     * A single instance lets removeCallbacks match the earlier posting by identity.
     */
    private final MenuClickDelayedTask delayedTask = new MenuClickDelayedTask(this);

    MenuClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View v) {
        launcher.getWindow().getDecorView().getHandler().removeCallbacks(delayedTask);
        launcher.getWindow().getDecorView().getHandler().postDelayed(delayedTask, Launcher.clickDelay);
    }
}
