/*
 * When the dialog's button is pressed, reads both number pickers and passes rows, columns and the
 * landscape flag to DrawerPrefActivity.setGridSize. The four-argument constructor is the portrait
 * case; the five-argument one lets the same listener store a landscape grid.
 */
package com.elneren.maxlauncher;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.NumberPicker;

/**
 * Keeps the drawer's portrait grid picked in the dialog.
 */
class PortraitGridConfirmListener implements DialogInterface.OnClickListener {
    final DrawerPrefActivity prefActivity;
    private final NumberPicker rowsPicker;
    private final NumberPicker columnsPicker;
    private final Activity activity;
    private final boolean landscape;

    PortraitGridConfirmListener(DrawerPrefActivity prefActivity, NumberPicker rowsPicker,
            NumberPicker columnsPicker, Activity activity) {
        // landscape defaults to false.
        this(prefActivity, rowsPicker, columnsPicker, activity, false);
    }

    PortraitGridConfirmListener(DrawerPrefActivity prefActivity, NumberPicker rowsPicker,
            NumberPicker columnsPicker, Activity activity, boolean landscape) {
        this.prefActivity = prefActivity;
        this.rowsPicker = rowsPicker;
        this.columnsPicker = columnsPicker;
        this.activity = activity;
        this.landscape = landscape;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The pickers are read when the button is pressed, not when the listener is made, so
        // whatever they show then is saved. which is not checked, so any button this listener is
        // set on saves.
        prefActivity.setGridSize(activity, landscape, rowsPicker.getValue(), columnsPicker.getValue());
    }
}
