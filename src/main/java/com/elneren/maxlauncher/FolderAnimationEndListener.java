/*
 * When a folder animation ends, it tells the cell layout that holds the folder that the animation
 * has finished. It then removes the drag layer's open folder view and makes the folder icon
 * visible again.
 */
package com.elneren.maxlauncher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class FolderAnimationEndListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    private final ViewGroup container;
    private final FolderIcon icon;

    FolderAnimationEndListener(Launcher launcher, ViewGroup container, FolderIcon icon) {
        this.launcher = launcher;
        this.container = container;
        this.icon = icon;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (container != null) {
            // The container is either the CellLayout itself or a view two levels below one. In
            // that case the grandparent is checked and used only if it is a CellLayout.
            if (container instanceof CellLayout) {
                ((CellLayout) container).finishFolderAnimation();
            } else {
                ViewGroup parent = (ViewGroup) container.getParent().getParent();
                if(parent != null && parent instanceof CellLayout) {
                    CellLayout layout = (CellLayout) parent;
                    layout.finishFolderAnimation();
                }
            }
            // The folder view is removed and the icon shown only when a container was given; with
            // a null container both stay as they are.
            launcher.dragLayer.removeView(launcher.dragLayer.getOpenFolder());
            icon.setVisibility(View.VISIBLE);
        }
    }
}
