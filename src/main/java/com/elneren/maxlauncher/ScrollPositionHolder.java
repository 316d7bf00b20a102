/*
 * A ScrollListener bound to the launcher that holds an int position, starting at 0.
 */
package com.elneren.maxlauncher;

final class ScrollPositionHolder implements ScrollListener {
    final Launcher launcher;
    int position;

    ScrollPositionHolder(Launcher launcher) {
        this.launcher = launcher;
        position = 0;
    }
}
