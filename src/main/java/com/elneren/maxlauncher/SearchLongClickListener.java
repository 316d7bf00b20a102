/*
 * Long-press handler that opens the desktop search activity with the application context and
 * returns true, which consumes the press so no click follows.
 */
package com.elneren.maxlauncher;

import android.view.View;

final class SearchLongClickListener implements View.OnLongClickListener {
    final Launcher launcher;

    SearchLongClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final boolean onLongClick(View v) {
        DesktopSearchActivity.launch(launcher.getApplicationContext());
        return true;
    }
}
