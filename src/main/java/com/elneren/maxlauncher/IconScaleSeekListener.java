/*
 * Mirrors the icon-scale seek bar's progress into a label while it moves. Nothing is saved here;
 * saving happens on the dialog's confirm click.
 */
package com.elneren.maxlauncher;

import android.widget.SeekBar;
import android.widget.TextView;

final class IconScaleSeekListener  implements android.widget.SeekBar.OnSeekBarChangeListener {
final LauncherSetting setting;
private final TextView label;

IconScaleSeekListener(LauncherSetting setting, TextView label) {
	super();
    this.setting = setting;
    this.label = label;
}

public final void onStopTrackingTouch(SeekBar seekbar) {
}

public final void onStartTrackingTouch(SeekBar seekbar) {
}

/**
 * Progress 85 shows as "85%".
 */
public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
    label.setText((new StringBuilder(String.valueOf(progress))).append("%").toString());
}
}
