/*
 * Saves a theme scale from the seek bar on dialog confirm. The constructor's preference picks
 * primary, secondary or tertiary scale, and its summary then shows the stored percentage.
 */
package com.elneren.maxlauncher;

import android.app.Activity;
import android.content.DialogInterface;
import android.preference.Preference;
import android.widget.SeekBar;

import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;

final class ThemeScaleClickListener  implements android.content.DialogInterface.OnClickListener {
    final LauncherSetting setting;
    private final Preference preference;
    private final Activity activity;
    private final SeekBar seekBar;

    ThemeScaleClickListener(LauncherSetting launchersetting, Preference preference, Activity activity, SeekBar seekBar) {
        super();
        setting = launchersetting;
        this.preference = preference;
        this.activity = activity;
        this.seekBar = seekBar;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        // Matching is by reference against LauncherSetting's three preference fields.
        if (preference == setting.primaryScalePreference)
            SettingsPrefs.setPrimaryScale(activity, (float) ((seekBar.getProgress() + 50) / 100D));
        else if (preference == setting.secondaryScalePreference)
            SettingsPrefs.setSecondaryScale(activity, (float) ((seekBar.getProgress() + 50) / 100D));
        else if (preference == setting.tertiaryScalePreference)
            SettingsPrefs.setTertiaryScale(activity, (float) ((seekBar.getProgress() + 50) / 100D));
        // The summary is set even when the preference matches none of the three, and with the same
        // offset; progress 70 shows "120%".
        preference.setSummary((seekBar.getProgress() + 50) + "%");
    }
}
