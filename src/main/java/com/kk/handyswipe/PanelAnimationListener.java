/*
 * Listens to the panel's show animation. On start it makes the panel controller fully opaque. On
 * end it resets the two other views returned by the controller, casting each one to Refreshable.
 */
package com.kk.handyswipe;

import android.view.View;

import com.kk.handyswipe.animation.AnimationListener;
import com.kk.handyswipe.panel.Refreshable;

final class PanelAnimationListener implements AnimationListener {
    final PanelAnimationRunnable runnable;

    PanelAnimationListener(PanelAnimationRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onAnimationStart() {
        this.runnable.service.panelController.setAlpha(1f);
    }

    @Override
    public final void onAnimationEnd() {
        View[] views = this.runnable.service.panelController.getOtherViews();
        // The reset runs only when exactly two views come back; a null array or any other length
        // skips it.
        if (views != null && views.length == 2) {
            HandySwipePanelController.resetPanel((Refreshable) views[0]);
            HandySwipePanelController.resetPanel((Refreshable) views[1]);
        }
    }
}
