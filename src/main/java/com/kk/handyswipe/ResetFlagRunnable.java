/*
 * Posted 200 ms after collapseOrClose collapses a page. It clears the animating flag so the next
 * call can close the panel.
 */
package com.kk.handyswipe;

final class ResetFlagRunnable implements Runnable {

    final HandySwipeManager manager;

    ResetFlagRunnable(HandySwipeManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        this.manager.animating = false;
    }
}
