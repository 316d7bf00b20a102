/*
 * Long-press handler that debounces like the edit click handler, cancelling and reposting after
 * Launcher.clickDelay, but it schedules the system-settings task instead.
 */
package com.elneren.maxlauncher;

import android.view.View;

final class EditLongClickListener implements View.OnLongClickListener {
    final Launcher launcher;
    private final EditSysSettingTask delayedTask = new EditSysSettingTask(this);

    EditLongClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final boolean onLongClick(View v) {
        launcher.getWindow().getDecorView().getHandler().removeCallbacks(delayedTask);
        launcher.getWindow().getDecorView().getHandler().postDelayed(delayedTask, Launcher.clickDelay);
        // Returning true consumes the long press, so no click is delivered after it.
        return true;
    }
}
