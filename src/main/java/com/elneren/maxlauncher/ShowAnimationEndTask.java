/*
 * Last step of showing the menu. It clears the panel animation, sets menuShowing true so later
 * clicks can hide it, and shows the menu tip popup at the menu anchor when preferences call for
 * it.
 */
package com.elneren.maxlauncher;

import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;

final class ShowAnimationEndTask implements Runnable {
    final Launcher launcher;

    ShowAnimationEndTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        launcher.menuPanel.clearAnimation();
        launcher.menuShowing = true;
        if (SettingsPrefs.shouldShowMenuTip(launcher)) {
            launcher.menuTipPopup.show(launcher.getMenuAnchor());
        }
    }
}
