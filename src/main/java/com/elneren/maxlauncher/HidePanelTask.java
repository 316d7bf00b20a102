/*
 * Tells the workspace its panel is not shown, wrapped as a Runnable for posting or delaying.
 */
package com.elneren.maxlauncher;

final class HidePanelTask implements Runnable {
    final Launcher launcher;

    HidePanelTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        launcher.workspace.setPanelShown(false);
    }
}
