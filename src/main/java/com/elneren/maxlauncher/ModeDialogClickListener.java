/*
 * Applies the mode fixed at construction through LauncherSetting.applyMode when its dialog button
 * is clicked, whichever button was pressed.
 */
package com.elneren.maxlauncher;

import android.content.DialogInterface;

final class ModeDialogClickListener implements DialogInterface.OnClickListener {
final LauncherSetting setting;
private final int mode;

ModeDialogClickListener(LauncherSetting setting, int mode) {
    super();
    this.setting = setting;
    this.mode = mode;
}

public final void onClick(DialogInterface dialog, int which) {
    setting.applyMode(mode);
}
}
