/*
 * Passes a captured intent to the launcher's launchIntent, so an intent launch can be posted or
 * delayed rather than run inline.
 */
package com.elneren.maxlauncher;

import android.content.Intent;

final class IntentLaunchTask implements Runnable {
    final Launcher launcher;
    private final Intent intent;

    IntentLaunchTask(Launcher launcher, Intent intent) {
        this.launcher = launcher;
        this.intent = intent;
    }

    @Override
    public final void run() {
        launcher.launchIntent(intent);
    }
}
