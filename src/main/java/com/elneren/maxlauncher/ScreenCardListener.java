/*
 * One listener serves a page's card and its buttons. The clicked view's id picks the action,
 * applied to the page index fixed when the listener was made.
 */
package com.elneren.maxlauncher;

import android.view.View;

/**
 * A tap on a page's card in the screen manager: the card shows its page, its buttons move the
 * page left or remove it.
 */
final class ScreenCardListener implements View.OnClickListener {
    private final Launcher launcher;
    private final int page;

    ScreenCardListener(Launcher launcher, int page) {
        this.launcher = launcher;
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.screen_move) {
            launcher.moveScreenLeft(page);
        } else if (v.getId() == R.id.screen_remove) {
            launcher.removeScreen(page);
        } else {
            // Any other id, including the card itself, shows the page on the workspace.
            launcher.workspace.setCurrentPage(page);
        }
    }
}
