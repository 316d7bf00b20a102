package com.elneren.maxlauncher;

import android.preference.Preference;

/**
 * The drawer's opening animation row: the animation chosen is kept and named in the summary.
 */
final class TransitionAnimationChangeListener implements Preference.OnPreferenceChangeListener {
    final DrawerPrefActivity activity;

    TransitionAnimationChangeListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        activity.transitionAnimationPref.setSummary(activity.transitionAnimationPref.getEntries()[
                activity.transitionAnimationPref.findIndexOfValue((String) newValue)]);
        return true;
    }
}
