/*
 * On dialog confirm, saves the seek bar's percentage as the desktop icon scale and shows it as the
 * icon-scale preference's summary.
 */
package com.elneren.maxlauncher;

import android.app.Activity;
import android.content.DialogInterface;
import android.preference.Preference;
import android.widget.SeekBar;

import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;

final class IconScaleClickListener  implements android.content.DialogInterface.OnClickListener {
final LauncherSetting setting;
private final Activity activity;
private final SeekBar seekBar;

IconScaleClickListener(LauncherSetting setting, Activity activity, SeekBar seekBar) {
    super();
    this.setting = setting;
    this.activity = activity;
    this.seekBar = seekBar;
}

public final void onClick(DialogInterface dialoginterface, int i) {
    // Progress is a whole percent, so dividing by 100 gives the factor; for example, progress 85
    // is stored as 0.85.
    SettingsPrefs.setDesktopIconScale(activity, (float) (((double) seekBar.getProgress()) / 100D));

    Preference preference = setting.iconScalePreference;
    StringBuilder stringbuilder = new StringBuilder().append(seekBar.getProgress());
    // The summary shows the same progress with a percent sign, for example "85%".
    preference.setSummary((new StringBuilder(String.valueOf(stringbuilder.toString()))).append("%").toString());
}
}
