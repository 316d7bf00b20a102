/*
 * Dialog button listener that writes a backup named by the text typed in an edit field. If any
 * exception occurs, it shows an error toast and then asks BackupUtil to delete the path built from
 * the backup directory, a slash and that same name.
 */
package com.elneren.maxlauncher;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;

import com.elneren.maxlauncher.util.BackupUtil;
import com.elneren.maxlauncher.util.FileUtils;

final class SaveTextDialogListener implements DialogInterface.OnClickListener {
    private final Context context;
    private final EditText input;

    SaveTextDialogListener(Context context, EditText text) {
        this.context = context;
        this.input = text;
    }

    @Override
    public final void onClick(DialogInterface dialog, int j) {
        try {
            // Concatenating with "" turns the field's text into a String to use as the backup
            // name.
            BackupUtil.backup(this.context, "" + this.input.getText());
        } catch (IOException e) {
            Toast.makeText(this.context, this.context.getString(R.string.pref_error), Toast.LENGTH_SHORT).show();
            BackupUtil.delete(FileUtils.getBackupDirectory() + "/" + this.input.getText());
        } catch (Exception e2) {
            Toast.makeText(this.context, this.context.getString(R.string.pref_error), Toast.LENGTH_SHORT).show();
            BackupUtil.delete(FileUtils.getBackupDirectory() + "/" + this.input.getText());
        }
    }
}
