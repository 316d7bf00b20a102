/*
 * Last step of hiding the menu. It makes the panel and its background gone, clears the panel's
 * animation and sets menuShowing false, so later clicks treat the menu as closed.
 */
package com.elneren.maxlauncher;

import android.view.View;

final class HideMenuTask implements Runnable {
    final Launcher launcher;

    HideMenuTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        launcher.menuPanel.setVisibility(View.GONE);
        launcher.menuPanel.clearAnimation();
        launcher.menuShowing = false;
        launcher.menuBackground.setVisibility(View.GONE);
    }
}
