/*
 * Dialog listener for choosing a backup. It records the chosen index and opens a yes/no
 * confirmation whose yes button is a RestoreConfirmListener that reads that index back.
 */
package com.elneren.maxlauncher;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class RestoreBackupDialogListener implements DialogInterface.OnClickListener {
    final LauncherSetting settings;
    int selectedIndex;

    RestoreBackupDialogListener(LauncherSetting settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Kept in a field because RestoreConfirmListener later uses it to index
        // settings.backupFiles.
        this.selectedIndex = which;
        AlertDialog.Builder builder = new AlertDialog.Builder(this.settings);
        builder.setTitle(R.string.pref_more_restore_title).setMessage(R.string.pref_more_restore_item_context).setPositiveButton(R.string.yes, new RestoreConfirmListener(this)).setNegativeButton(R.string.no, null).create();
        builder.show();
    }
}
