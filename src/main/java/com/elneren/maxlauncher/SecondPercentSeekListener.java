/*
 * Seek bar listener that keeps a label showing progress plus 50 as a percent, the same offset
 * SecondPercentDialogListener applies; touch start and stop do nothing.
 */
package com.elneren.maxlauncher;

import android.widget.SeekBar;
import android.widget.TextView;

final class SecondPercentSeekListener implements SeekBar.OnSeekBarChangeListener {
    final LauncherSetting settings;
    private final TextView label;

    SecondPercentSeekListener(LauncherSetting settings, TextView view) {
        this.settings = settings;
        this.label = view;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int j, boolean x) {
        // A bar at 0 reads 50%, and a bar at 50 reads 100%.
        this.label.setText((j + 50) + "%");
    }
}
