/*
 * Shows the panel for a given index. It makes the controller opaque, starts the show animator for
 * that index with a PanelAnimationListener, and then shows the blur image.
 */
package com.kk.handyswipe;

final class PanelAnimationRunnable implements Runnable {
    final HandySwipeManager service;
    private final int index;

    PanelAnimationRunnable(HandySwipeManager service, int index) {
        this.service = service;
        this.index = index;
    }

    @Override
    public final void run() {
        service.panelController.setAlpha(1f);
        HandySwipeManager.createShowAnimator(service.panelController, index).setListener(new PanelAnimationListener(this));
        service.showBlurImage();
    }
}
