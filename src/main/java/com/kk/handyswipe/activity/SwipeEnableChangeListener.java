/*
 * Reacts to settings switch changes. For the swipe switch only, it broadcasts the swipe-service
 * action and enables the swipe-everywhere checkbox when the new value is true. Any other
 * preference passes through untouched.
 */
package com.kk.handyswipe.activity;

import android.content.Intent;
import android.preference.Preference;

/**
 * 滑动开关改变的监听器
 */
final class SwipeEnableChangeListener implements Preference.OnPreferenceChangeListener {
    final SettingsActivity settings;

    SwipeEnableChangeListener(SettingsActivity settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // Only the text "true", in any case, parses to true; everything else gives false.
        boolean enable = Boolean.parseBoolean(newValue.toString());
        //滑动开关的设置
        if (preference == this.settings.swipeEnablePref) {
            //构建Intent
            Intent intent = new Intent();
            intent.setAction("com.kk.handyswipe_action_swipe_service");
            //发送广播通知服务
            this.settings.sendBroadcast(intent);
            this.settings.swipeEverywherePref.setEnabled(enable);
        }

        // Always returning true lets every new value be saved.
        return true;
    }
}
