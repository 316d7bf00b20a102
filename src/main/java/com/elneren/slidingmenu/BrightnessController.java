/*
 * Offers two static entry points: setBrightness writes the system setting and then the window,
 * while updateBrightness changes only the window. Both return on negative input and map the 0 to
 * 255 range onto the window's 0 to 1 scale.
 */
package com.elneren.slidingmenu;

import android.provider.Settings;
import android.view.WindowManager;

import com.elneren.maxlauncher.Launcher;

/**
 * Screen brightness from the sidebar's slider, 0 to 255; a negative value is ignored.
 */
public final class BrightnessController {

    /**
     * Sets the system brightness (manual mode) and the launcher window's.
     */
    public static void setBrightness(int brightness, Launcher launcher) {
        if (brightness < 0) {
            return;
        }
        try {
            // Manual mode is set first, so that the level written next is the one applied.
            Settings.System.putInt(launcher.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Settings.System.putInt(launcher.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
        } catch (Exception e) {
            // without the permission to write settings only the window changes
        }
        // Runs whether or not the settings write succeeded.
        updateBrightness(brightness, launcher);
    }

    /**
     * Sets only the launcher window's brightness, while the slider moves.
     */
    public static void updateBrightness(int brightness, Launcher launcher) {
        if (brightness < 0) {
            return;
        }
        WindowManager.LayoutParams params = launcher.getWindow().getAttributes();
        // For example, 128 becomes about 0.502 and 255 becomes 1.0, full brightness.
        params.screenBrightness = brightness / 255f;
        // The attributes must be set back on the window for the change to take effect.
        launcher.getWindow().setAttributes(params);
    }
}
