/*
 * Reuses PortraitGridConfirmListener with one change, the constructor's last flag set to true; all
 * confirm logic lives in the parent.
 */
package com.elneren.maxlauncher;

import android.app.Activity;
import android.widget.NumberPicker;

/**
 * Keeps the drawer's landscape grid picked in the dialog.
 */
final class LandscapeGridConfirmListener extends PortraitGridConfirmListener {

    LandscapeGridConfirmListener(DrawerPrefActivity prefActivity, NumberPicker rowsPicker,
            NumberPicker columnsPicker, Activity activity) {
        super(prefActivity, rowsPicker, columnsPicker, activity, true);
    }
}
