/*
 * Touch handler for toolbar buttons. For the five listed button ids it passes the event to the
 * launcher's static toolbar touch handler. On any view it gives virtual-key haptic feedback when a
 * first finger goes down, if haptics are enabled in settings.
 */
package com.elneren.maxlauncher;

import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;

final class ToolbarTouchListener implements View.OnTouchListener {
    final Launcher launcher;

    ToolbarTouchListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if ((v.getId() == R.id.add_button) || (v.getId() == R.id.wallpaper_button) || (v.getId() == R.id.widget_button) || (v.getId() == R.id.settings_button) || (v.getId() == R.id.lo_settings_button)) {
            Launcher.onToolbarButtonTouch(launcher, v, event);
        }
        // ACTION_MASK strips the pointer-index bits, so only a first-finger ACTION_DOWN matches
        // here and a later finger's ACTION_POINTER_DOWN does not.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            if (SettingsPrefs.isHapticFeedbackEnabled(launcher)) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            }
        }
        // Returning false leaves the event unconsumed, so the view's own click and long-click
        // handling still run.
        return false;
    }
}
