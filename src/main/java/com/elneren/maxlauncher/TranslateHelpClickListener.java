/*
 * Shows the translation-help dialog when its preference is tapped.
 */
package com.elneren.maxlauncher;

import android.app.AlertDialog;
import android.preference.Preference;

/**
 * The stored preference is passed on to TranslatorsClickListener, which logs the change against
 * it.
 */
final class TranslateHelpClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;
    private final Preference preference;

    TranslateHelpClickListener(LauncherSetting launchersetting, Preference preference1) {
        super();
        setting = launchersetting;
        preference = preference1;
    }

    public final boolean onPreferenceClick(Preference preference1) {
        LauncherSetting.logPreferenceClick(preference1);
        AlertDialog.Builder builder = new AlertDialog.Builder(setting);
        // The positive button opens the translators page through TranslatorsClickListener. The
        // negative button has a null listener, so it only dismisses the dialog.
        builder.setTitle(R.string.pref_help_to_translate_title).setMessage(R.string.help_to_translate_msg).setPositiveButton(R.string.pref_translators_thanks_title, new TranslatorsClickListener(this, preference)).setNegativeButton(R.string.got_it, null).create().show();
        return false;
    }
}
