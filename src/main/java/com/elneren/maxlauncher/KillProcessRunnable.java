/*
 * Runnable that ends the app's own process by killing its current pid when it runs.
 */
package com.elneren.maxlauncher;

final class KillProcessRunnable implements Runnable {
    final RestoreConfirmListener parent;

    KillProcessRunnable(RestoreConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
