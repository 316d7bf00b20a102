/*
 * Click handler that hides the launcher menu if it is showing and otherwise does nothing.
 */
package com.elneren.maxlauncher;

import android.view.View;

final class HomeClickListener implements View.OnClickListener {
    final Launcher launcher;

    HomeClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View v) {
        if (launcher.menuShowing) {
            launcher.hideMenu();
        }
    }
}
