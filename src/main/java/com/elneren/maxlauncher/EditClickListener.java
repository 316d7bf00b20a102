package com.elneren.maxlauncher;

import android.view.View;

final class EditClickListener implements View.OnClickListener {
    final Launcher launcher;

    EditClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View v) {
        EditModeTask delayedTask = new EditModeTask(this);
        launcher.getWindow().getDecorView().getHandler().removeCallbacks(delayedTask);
        // Edit handling runs Launcher.clickDelay milliseconds later on the decor view's handler,
        // not inside the click.
        launcher.getWindow().getDecorView().getHandler().postDelayed(delayedTask, Launcher.clickDelay);
    }
}
