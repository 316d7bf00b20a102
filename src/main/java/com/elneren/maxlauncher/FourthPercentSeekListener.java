/*
 * Seek bar listener that updates a label with the progress shifted up by 50 percent points; touch
 * start and stop do nothing.
 */
package com.elneren.maxlauncher;

import android.widget.SeekBar;
import android.widget.TextView;

final class FourthPercentSeekListener implements SeekBar.OnSeekBarChangeListener {
    final LauncherSetting settings;
    private final TextView label;

    FourthPercentSeekListener(LauncherSetting settings, TextView view) {
        this.settings = settings;
        this.label = view;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar sBar) { }

    @Override
    public final void onStartTrackingTouch(SeekBar sBar) { }

    @Override
    public final void onProgressChanged(SeekBar sBar, int j, boolean x) {
        // The offset of 50 maps bar position 0 to 50% and 25 to 75%.
        this.label.setText((j + 50) + "%");
    }
}
