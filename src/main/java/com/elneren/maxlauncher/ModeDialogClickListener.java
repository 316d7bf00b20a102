package com.elneren.maxlauncher;

import android.content.DialogInterface;

final class ModeDialogClickListener implements DialogInterface.OnClickListener {
final LauncherSetting setting;
private final int mode;

ModeDialogClickListener(LauncherSetting launchersetting, int i) {
    super();
    setting = launchersetting;
    mode = i;
}

/**
 * The mode is fixed at construction; which button was clicked is ignored.
 */
public final void onClick(DialogInterface dialoginterface, int i) {
    setting.applyMode(mode);
}
}
