/*
 * Delayed action of the menu click handler: it asks the owning listener's launcher to show its
 * menu.
 */
package com.elneren.maxlauncher;

final class MenuClickDelayedTask implements Runnable {
    final MenuClickListener owner;

    MenuClickDelayedTask(MenuClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.launcher.showMenu();
    }
}
