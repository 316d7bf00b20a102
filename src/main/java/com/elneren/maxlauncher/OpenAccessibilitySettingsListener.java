/*
 * Dialog button listener that opens the system accessibility settings screen from the settings
 * activity, expecting a result under request code 2001.
 */
package com.elneren.maxlauncher;

import android.content.DialogInterface;
import android.content.Intent;

final class OpenAccessibilitySettingsListener implements DialogInterface.OnClickListener {
    final LauncherSetting settings;

    OpenAccessibilitySettingsListener(LauncherSetting settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        settings.startActivityForResult(new Intent("android.settings.ACCESSIBILITY_SETTINGS"), 2001);
    }
}
