/*
 * Delayed action of the menu panel click handler: it opens the wallpaper picker through the owning
 * listener's launcher.
 */
package com.elneren.maxlauncher;

final class MenuPanelDelayedTask implements Runnable {
    final MenuPanelClickListener owner;

    MenuPanelDelayedTask(MenuPanelClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.launcher.startWallpaperPicker();
    }
}
