/*
 * Handles a dialog click by logging it and then asking LauncherSetting to make this app the
 * default launcher.
 */
package com.elneren.maxlauncher;

import android.content.Context;
import android.content.DialogInterface;

import com.elneren.maxlauncher.util.Slog;

final class DefaultLauncherDialogListener implements DialogInterface.OnClickListener {
	private final Context context;
	DefaultLauncherDialogListener(Context context) {
		super();
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
        // The tag and the message are fixed strings, so every click logs the same line.
        Slog.log("default_launcher", "default_launcher" + "1");
        LauncherSetting.setDefaultLauncher(context);
	}
}
