/*
 * Shows a theme-scale seek bar's progress in a label while it moves, without saving anything.
 */
package com.elneren.maxlauncher;

import android.widget.SeekBar;
import android.widget.TextView;

final class ThemeScaleSeekListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    final LauncherSetting setting;
    private final TextView label;

    ThemeScaleSeekListener(LauncherSetting launchersetting, TextView textview) {
        super();
        setting = launchersetting;
        label = textview;
    }

    public final void onStopTrackingTouch(SeekBar seekbar) {
    }

    public final void onStartTrackingTouch(SeekBar seekbar) {
    }

    /**
     * The label shows the raw progress with a percent sign and adds no offset, so 70 shows "70%".
     */
    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        label.setText(i + "%");
    }
}
