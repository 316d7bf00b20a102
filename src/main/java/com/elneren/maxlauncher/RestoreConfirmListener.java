/*
 * Confirmation listener that restores the backup file chosen in the parent listener, then kills
 * the process one second later through KillProcessRunnable. Any exception shows a short error
 * toast instead, and no kill is scheduled.
 */
package com.elneren.maxlauncher;

import android.content.DialogInterface;

import java.io.IOException;

import com.elneren.maxlauncher.util.BackupUtil;

final class RestoreConfirmListener implements DialogInterface.OnClickListener {
    final RestoreBackupDialogListener parent;

    RestoreConfirmListener(RestoreBackupDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int unusedWhich) {
        try {
            BackupUtil.restore(this.parent.settings, this.parent.settings.backupFiles[this.parent.selectedIndex]);
            // The kill is posted only after restore returns without throwing, and the 1000 ms
            // delay lets the current click handling finish first.
            new android.os.Handler().postDelayed(new KillProcessRunnable(this), 1000L);
        } catch (IOException e) {
            android.widget.Toast.makeText(this.parent.settings, R.string.pref_error, android.widget.Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            android.widget.Toast.makeText(this.parent.settings, R.string.pref_error, android.widget.Toast.LENGTH_SHORT).show();
        }
    }
}
