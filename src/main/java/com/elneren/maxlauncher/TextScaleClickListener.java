/*
 * On dialog confirm, saves the seek bar's percentage as the desktop label scale and shows it in
 * the text-scale preference's summary.
 */
package com.elneren.maxlauncher;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.SeekBar;

import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;

final class TextScaleClickListener implements android.content.DialogInterface.OnClickListener {
    final LauncherSetting setting;
    private final Activity activity;
    private final SeekBar seekBar;

    TextScaleClickListener(LauncherSetting launchersetting, Activity activity1, SeekBar seekbar) {
        super();
        setting = launchersetting;
        activity = activity1;
        seekBar = seekbar;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        // Progress is divided by 100, so 120 is stored as 1.2.
        SettingsPrefs.setDesktopLabelScale(activity, (float) (seekBar.getProgress() / 100D));

        // The summary uses the same progress, for example "120%".
        setting.textScalePreference.setSummary(seekBar.getProgress() + "%");
    }
}
