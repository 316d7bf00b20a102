/*
 * Recomputes the content top margin and applies it to the launcher content. The top margin becomes
 * contentTopMargin and the bottom margin its negation, for example 24 gives top 24 and bottom -24.
 * Any animation on the content is then cleared.
 */
package com.elneren.maxlauncher;

import android.widget.FrameLayout;

final class TopMarginResetTask implements Runnable {
    final Launcher launcher;

    TopMarginResetTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        launcher.updateContentTopMargin();
        // The cast requires launcherContent to be laid out inside a FrameLayout.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) launcher.launcherContent.getLayoutParams();
        lp.topMargin = launcher.contentTopMargin;
        lp.bottomMargin = -launcher.contentTopMargin;
        launcher.launcherContent.setLayoutParams(lp);
        launcher.launcherContent.clearAnimation();
    }
}
