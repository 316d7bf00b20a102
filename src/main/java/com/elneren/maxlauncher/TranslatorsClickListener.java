/*
 * Opens HelpActivity from the translation-help dialog's positive button.
 */
package com.elneren.maxlauncher;

import android.content.DialogInterface;
import android.content.Intent;
import android.preference.Preference;

import com.elneren.maxlauncher.util.HelpActivity;

/**
 * It uses the owning listener's LauncherSetting as the context and logs the choice against the
 * preference it was given.
 */
final class TranslatorsClickListener implements DialogInterface.OnClickListener {
    final TranslateHelpClickListener owner;
    private final Preference preference;

    TranslatorsClickListener(TranslateHelpClickListener translatehelpclicklistener, Preference preference1) {
        super();
        owner = translatehelpclicklistener;
        preference = preference1;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        // The logged value is always the fixed text "Translators", not a real preference value.
        LauncherSetting.logPreferenceChange(preference, "Translators");
        Intent intent = new Intent(owner.setting, HelpActivity.class);
        // HelpActivity receives the numeric codes 101 and 204 in these two extras and reads them
        // to set up its display.
        intent.putExtra("show_or_hide_title", 101);
        intent.putExtra("switch_webview_select", 204);
        owner.setting.startActivity(intent);
    }
}
