/*
 * Delayed action of the toolbar click handler: it opens the wallpaper picker through the owning
 * listener's launcher.
 */
package com.elneren.maxlauncher;

final class ToolbarClickDelayedTask implements Runnable {
    final ToolbarClickListener owner;

    ToolbarClickDelayedTask(ToolbarClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.launcher.startWallpaperPicker();
    }
}
