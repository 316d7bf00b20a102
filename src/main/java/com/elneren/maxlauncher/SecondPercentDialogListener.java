/*
 * Dialog button listener that shifts the seek bar value up by 50, saves it as a fraction, and
 * shows the shifted percent in the summary of the second percent preference.
 */
package com.elneren.maxlauncher;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.SeekBar;

import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;

final class SecondPercentDialogListener implements DialogInterface.OnClickListener {
    final LauncherSetting settings;
    private final Activity activity;
    private final SeekBar seekBar;

    SecondPercentDialogListener(LauncherSetting settings, Activity activity, SeekBar bar) {
        this.settings = settings;
        this.activity = activity;
        this.seekBar = bar;
    }

    @Override
    public final void onClick(DialogInterface dialog, int j) {
        // A bar at 30 becomes 80, which is saved as 0.8 and shown as 80%.
        SettingsPrefs.setSecondPercent(this.activity, (float) ((this.seekBar.getProgress() + 50) / 100.0d));
        this.settings.secondPercentPreference.setSummary((this.seekBar.getProgress() + 50) + "%");
    }
}
