package com.elneren.maxlauncher;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;

/**
 * Keeps the drawer's portrait grid picked in the dialog; the row's summary reads "rows x columns".
 */
final class PortraitGridConfirmListener implements DialogInterface.OnClickListener {
    final DrawerPrefActivity prefActivity;
    private final NumberPicker rowsPicker;
    private final NumberPicker columnsPicker;
    private final Activity activity;

    PortraitGridConfirmListener(DrawerPrefActivity prefActivity, NumberPicker rowsPicker,
            NumberPicker columnsPicker, Activity activity) {
        this.prefActivity = prefActivity;
        this.rowsPicker = rowsPicker;
        this.columnsPicker = columnsPicker;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SettingsPrefs.setDrawerPortraitGrid(activity, rowsPicker.getValue(), columnsPicker.getValue());
        AppContext.getInstance().getLauncherConfig().reload(activity);
        prefActivity.portraitGridPref.setSummary(prefActivity.gridConfig.portraitRows + " x "
                + prefActivity.gridConfig.portraitColumns);
    }
}
