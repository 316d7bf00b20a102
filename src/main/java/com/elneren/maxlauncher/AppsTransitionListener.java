/*
 * Cleans up after one apps-panel transition, whose views are all captured at construction. At
 * start it may hide the apps overlay. At end it tells the launcher the transition finished for
 * both the view and the tab host, hides one view and drops the hardware layers used during the
 * animation. It also tells the paged content its transition ended, hides the overlay and sets the
 * fade view back to full opacity.
 */
package com.elneren.maxlauncher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class AppsTransitionListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    private final View view;
    private final boolean animate;
    private final AppsCustomizeTabHost host;
    private final View hiddenView;
    private final View layerView1;
    private final View layerView2;
    private final View layerView3;
    private final AppsCustomizePagedView contentView;
    private final View fadeView;

    AppsTransitionListener(Launcher launcher, View view, boolean animate, AppsCustomizeTabHost host, View hiddenView, View layerView1, View layerView2, View layerView3, AppsCustomizePagedView contentView, View fadeView) {
        this.launcher = launcher;
        this.view = view;
        this.animate = animate;
        this.host = host;
        this.hiddenView = hiddenView;
        this.layerView1 = layerView1;
        this.layerView2 = layerView2;
        this.layerView3 = layerView3;
        this.contentView = contentView;
        this.fadeView = fadeView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        launcher.dispatchTransitionEnd(view, animate, false);
        launcher.dispatchTransitionEnd(host, animate, false);
        // hiddenView and fadeView are used without null checks, so callers must pass real views;
        // the three layer views and contentView may be null.
        hiddenView.setVisibility(View.INVISIBLE);
        // LAYER_TYPE_NONE releases the offscreen layer each view held for the animation.
        hiddenView.setLayerType(View.LAYER_TYPE_NONE, null);
        if (layerView1 != null) {
            layerView1.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        if (layerView2 != null) {
            layerView2.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        if (layerView3 != null) {
            layerView3.setLayerType(View.LAYER_TYPE_NONE, null);
        }

        if (contentView != null) {
            contentView.setLayerType(View.LAYER_TYPE_NONE, null);
            // The layer is dropped before onTransitionEnd is called on the paged content.
            contentView.onTransitionEnd(true);
        }
        if (launcher.appsOverlay != null) {
            launcher.appsOverlay.setVisible(false);
        }
        // Alpha goes back to 1.0 so the next transition starts from a fully opaque view.
        fadeView.setAlpha(1.0f);
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // At start the overlay is hidden only when the launcher's flag asks for it; at end it is
        // hidden in every case.
        if (launcher.hideOverlayOnTransition && launcher.appsOverlay != null) {
            launcher.appsOverlay.setVisible(false);
        }
    }
}
