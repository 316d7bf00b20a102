/*
 * Keeps the dialog's label in step with the seek bar on every change, whether or not the user made
 * it; the two tracking callbacks do nothing.
 */
package com.elneren.maxlauncher;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Shows the transparency picked on the seek bar, 0 to 255 as a percent: 51 reads "20%".
 */
final class IconBgSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final DrawerPrefActivity activity;
    private final TextView label;

    IconBgSeekBarListener(DrawerPrefActivity activity, TextView label) {
        this.activity = activity;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Integer division rounds down: 128 gives 12800 / 255 = 50, and 255 gives exactly 100.
        label.setText(progress * 100 / 255 + "%");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
