/*
 * Dialog button listener that applies the desktop grid size from two number pickers. Rows and
 * columns go into the grid config of the settings activity as floats and into the settings prefs
 * as ints, and then the desktop grid preference summary shows them.
 */
package com.elneren.maxlauncher;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;

final class GridSizeDialogListener implements DialogInterface.OnClickListener {
    final LauncherSetting settings;
    private final NumberPicker rowsPicker;
    private final NumberPicker columnsPicker;
    private final Activity activity;

    GridSizeDialogListener(LauncherSetting settings, NumberPicker picker, NumberPicker picker1, Activity activity) {
        this.settings = settings;
        this.rowsPicker = picker;
        this.columnsPicker = picker1;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int state) {
        this.settings.gridConfig.numRows = (float) this.rowsPicker.getValue();
        this.settings.gridConfig.numColumns = (float) this.columnsPicker.getValue();
        SettingsPrefs.setNumRows(this.activity, this.rowsPicker.getValue());
        SettingsPrefs.setNumColumns(this.activity, this.columnsPicker.getValue());
        // The grid config fields are floats, so they are cast back to int here; choosing 5 and 4
        // shows 5 x 4 rather than 5.0 x 4.0.
        this.settings.desktopGridPreference.setSummary(((int) this.settings.gridConfig.numRows) + " x " + ((int) this.settings.gridConfig.numColumns));
    }
}
