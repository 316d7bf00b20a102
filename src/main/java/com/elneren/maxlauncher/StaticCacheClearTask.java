/*
 * Clears the launcher's static cache from a Runnable that keeps no launcher reference.
 */
package com.elneren.maxlauncher;

final class StaticCacheClearTask implements Runnable {
    @Override
    public final void run() {
        Launcher.clearStaticCache();
    }
}
