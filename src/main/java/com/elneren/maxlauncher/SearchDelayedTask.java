package com.elneren.maxlauncher;

final class SearchDelayedTask implements Runnable {
    final SearchClickListener owner;

    SearchDelayedTask(SearchClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Opens launcher settings, not a search screen.
        owner.launcher.openLauncherSettings();
    }
}
