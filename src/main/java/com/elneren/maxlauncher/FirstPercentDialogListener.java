/*
 * Dialog button listener that saves the seek bar position as a fraction and shows it as a percent
 * in the summary of the first percent preference.
 */
package com.elneren.maxlauncher;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.SeekBar;

import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;

final class FirstPercentDialogListener implements DialogInterface.OnClickListener {
    final LauncherSetting settings;
    private final Activity activity;
    private final SeekBar seekBar;

    FirstPercentDialogListener(LauncherSetting settings, Activity activity, SeekBar bar) {
        this.settings = settings;
        this.activity = activity;
        this.seekBar = bar;
    }

    @Override
    public final void onClick(DialogInterface dialog, int state) {
        // Progress is stored divided by 100, so a bar at 35 saves 0.35 and the summary reads 35%.
        SettingsPrefs.setFirstPercent(this.activity, (float) (this.seekBar.getProgress() / 100.0d));
        this.settings.firstPercentPreference.setSummary(this.seekBar.getProgress() + "%");
    }
}
