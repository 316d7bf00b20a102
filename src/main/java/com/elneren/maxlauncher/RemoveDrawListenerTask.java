/*
 * Posted by FirstDrawListener to unregister it from the workspace's view tree observer outside the
 * draw pass, so that listener handles a single draw.
 */
package com.elneren.maxlauncher;

import android.view.ViewTreeObserver;

final class RemoveDrawListenerTask implements Runnable {
    final FirstDrawListener owner;
    /**
     * When FirstDrawListener posts this task, owner and listener are the same object.
     */
    private final ViewTreeObserver.OnDrawListener listener;

    RemoveDrawListenerTask(FirstDrawListener owner, ViewTreeObserver.OnDrawListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // If the workspace or its observer is gone by then, nothing is removed.
        if (owner.launcher.workspace != null && owner.launcher.workspace.getViewTreeObserver() != null) {
            owner.launcher.workspace.getViewTreeObserver().removeOnDrawListener(listener);
        }
    }
}
