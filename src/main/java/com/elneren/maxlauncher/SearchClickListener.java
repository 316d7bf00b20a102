package com.elneren.maxlauncher;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
    final Launcher launcher;

    SearchClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View v) {
        SearchDelayedTask delayedTask = new SearchDelayedTask(this);
        launcher.getWindow().getDecorView().getHandler().removeCallbacks(delayedTask);
        // The action runs Launcher.clickDelay milliseconds later on the decor view's handler, not
        // inside the click.
        launcher.getWindow().getDecorView().getHandler().postDelayed(delayedTask, Launcher.clickDelay);
    }
}
