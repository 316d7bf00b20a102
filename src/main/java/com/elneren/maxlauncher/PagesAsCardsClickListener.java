/*
 * When the pages-as-cards row is clicked, enables the card colour row only while the
 * pages-as-cards box is checked.
 */
package com.elneren.maxlauncher;

import android.preference.Preference;

/**
 * The pages-as-cards row: the card colour row is there only while pages show as cards.
 */
final class PagesAsCardsClickListener implements Preference.OnPreferenceClickListener {
    final DrawerPrefActivity activity;

    PagesAsCardsClickListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // When there is no colour row, nothing changes.
        if (activity.cardColorPref != null) {
            activity.cardColorPref.setEnabled(activity.pagesAsCardsPref.isChecked());
        }
        // false leaves the click unconsumed, so the preference framework's further click handling
        // still runs.
        return false;
    }
}
