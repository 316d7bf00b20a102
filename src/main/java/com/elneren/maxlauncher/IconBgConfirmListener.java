/*
 * Writes the dialog's choice when its button is pressed: the seek bar measures transparency, the
 * store keeps the inverse, and the preference row's summary is updated at once to show the
 * transparency as a percent.
 */
package com.elneren.maxlauncher;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.SeekBar;

import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;

/**
 * Keeps the transparency picked: it is stored as opacity, 255 less the seek bar's value.
 */
final class IconBgConfirmListener implements DialogInterface.OnClickListener {
    final DrawerPrefActivity prefActivity;
    /**
     * The context for the store write; prefActivity is kept apart because its iconBgPref is what
     * gets the new summary.
     */
    private final Activity activity;
    private final SeekBar seekBar;

    IconBgConfirmListener(DrawerPrefActivity prefActivity, Activity activity, SeekBar seekBar) {
        this.prefActivity = prefActivity;
        this.activity = activity;
        this.seekBar = seekBar;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Example: progress 51 stores 204, and progress 0 stores 255.
        SettingsPrefs.setIconBgAlpha(activity, 255 - seekBar.getProgress());
        // Same integer percent as IconBgSeekBarListener shows, so the summary matches the dialog's
        // label: 51 * 100 / 255 = 20.
        prefActivity.iconBgPref.setSummary(seekBar.getProgress() * 100 / 255 + "%");
    }
}
