package com.elneren.maxlauncher;

import android.view.View;

final class EditLongClickListener implements View.OnLongClickListener {
    final Launcher launcher;

    EditLongClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final boolean onLongClick(View v) {
        EditSysSettingTask delayedTask = new EditSysSettingTask(this);
        launcher.getWindow().getDecorView().getHandler().removeCallbacks(delayedTask);
        launcher.getWindow().getDecorView().getHandler().postDelayed(delayedTask, Launcher.clickDelay);
        // Returning true consumes the long press, so the view's click listener does not also fire
        // on release.
        return true;
    }
}
