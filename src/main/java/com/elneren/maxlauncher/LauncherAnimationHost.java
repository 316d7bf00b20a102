/*
 * Contract for a view animated over a launcher: a progress setter, visibility changes with or
 * without animation, and its content view.
 */
package com.elneren.maxlauncher;

import android.view.View;

interface LauncherAnimationHost {
    void setAnimationProgress(float progress);
    void setVisible(Launcher launcher, boolean visible);
    void setVisibleAnimated(Launcher launcher, boolean visible, boolean animated);
    void animateToVisible(Launcher launcher, boolean visible, boolean animated);
    View getContentView();
}
