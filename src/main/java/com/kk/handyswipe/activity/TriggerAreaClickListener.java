/*
 * Opens a TriggerAreaDialog on the settings screen when the trigger-area preference is tapped.
 * Returning false leaves the click unconsumed, so the preference's default click handling still
 * runs.
 */
package com.kk.handyswipe.activity;

import android.preference.Preference;

import com.kk.handyswipe.view.TriggerAreaDialog;

/**
 * 这个监听器用来监听触发区域的点击事件
 */
final class TriggerAreaClickListener implements
        Preference.OnPreferenceClickListener {
    final SettingsActivity settings;

    TriggerAreaClickListener(SettingsActivity settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        if (preference == this.settings.triggerAreaPref) {
            //构建触发区域对话框
            TriggerAreaDialog dialog = new TriggerAreaDialog(
                    this.settings);
            //弹出这个对话框
            dialog.show();
        }
        return false;
    }
}
