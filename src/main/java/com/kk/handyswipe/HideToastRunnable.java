/*
 * Posted by showToast after the toast duration; when run, it removes the toast window through the
 * manager.
 */
package com.kk.handyswipe;

final class HideToastRunnable implements Runnable {

    final HandySwipeManager manager;

    HideToastRunnable(HandySwipeManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        this.manager.hideToast();
    }
}
