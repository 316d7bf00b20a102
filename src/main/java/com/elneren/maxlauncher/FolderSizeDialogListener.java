/*
 * Dialog button listener that applies the folder grid size chosen on two number pickers. It writes
 * rows and columns into the grid config of the settings activity, saves both values in the
 * settings prefs, and sets the folder grid preference summary to "rows x columns".
 */
package com.elneren.maxlauncher;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;

final class FolderSizeDialogListener implements DialogInterface.OnClickListener {
    final LauncherSetting settings;
    private final NumberPicker rowsPicker;
    private final NumberPicker columnsPicker;
    private final Activity activity;

    FolderSizeDialogListener(LauncherSetting settings, NumberPicker picker, NumberPicker picker1, Activity activity) {
        this.settings = settings;
        this.rowsPicker = picker;
        this.columnsPicker = picker1;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int j) {
        this.settings.gridConfig.folderNumRows = this.rowsPicker.getValue();
        this.settings.gridConfig.folderNumColumns = this.columnsPicker.getValue();
        SettingsPrefs.setFolderNumRows(this.activity, this.rowsPicker.getValue());
        SettingsPrefs.setFolderNumColumns(this.activity, this.columnsPicker.getValue());
        // The summary is built from the grid config just written, so choosing 3 rows and 4 columns
        // shows 3 x 4.
        this.settings.folderGridPreference.setSummary(this.settings.gridConfig.folderNumRows + " x " + this.settings.gridConfig.folderNumColumns);
    }
}
