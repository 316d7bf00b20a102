/*
 * When the intro dialog's button is pressed, records in the given preferences that the intro was
 * seen, then closes the dialog.
 */
package com.elneren.maxlauncher;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * The super folder's intro was read: it is not shown again.
 */
final class SuperFolderIntroListener implements DialogInterface.OnClickListener {
    private final EditModePagedView pagedView;
    private final SharedPreferences prefs;

    SuperFolderIntroListener(EditModePagedView pagedView, SharedPreferences prefs) {
        this.pagedView = pagedView;
        this.prefs = prefs;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // apply writes in the background, so closing the dialog doesn't wait for storage.
        prefs.edit().putBoolean("KEY_EVER_INTRO_SUPER_FOLDER", true).apply();
        dialog.dismiss();
    }
}
