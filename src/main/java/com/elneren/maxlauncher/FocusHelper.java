/*
 * Shared key handler: on release of Enter or D-pad center it clicks the view and returns
 * performClick's result; every other key is left unhandled.
 */
package com.elneren.maxlauncher;

import android.view.KeyEvent;
import android.view.View;

/**
 * Key handling of the tiles of a pane: Enter taps the focused tile.
 */
final class FocusHelper {
    private FocusHelper() {
    }

    static boolean handleKeyEvent(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_ENTER
                || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
            return v.performClick();
        }
        return false;
    }
}
