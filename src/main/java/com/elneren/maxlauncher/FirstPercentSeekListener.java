/*
 * Seek bar listener that keeps a label showing the current progress as a percent while the bar
 * moves; touch start and stop do nothing.
 */
package com.elneren.maxlauncher;

import android.widget.SeekBar;
import android.widget.TextView;

final class FirstPercentSeekListener implements SeekBar.OnSeekBarChangeListener {
    final LauncherSetting settings;
    private final TextView label;

    FirstPercentSeekListener(LauncherSetting settings, TextView view) {
        this.settings = settings;
        this.label = view;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {}

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int j, boolean x) {
        // Progress is shown without an offset; for example, 35 reads 35%.
        this.label.setText(j + "%");
    }
}
