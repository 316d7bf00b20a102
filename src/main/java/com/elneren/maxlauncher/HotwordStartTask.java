/*
 * Calls the hotword activity's static startListening from a Runnable so the launcher can schedule
 * it; the launcher reference is not read.
 */
package com.elneren.maxlauncher;

import com.example.hotword.MainActivity;

final class HotwordStartTask implements Runnable {
    final Launcher launcher;

    HotwordStartTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        MainActivity.startListening();
    }
}
