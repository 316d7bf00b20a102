/*
 * Opens the system settings, and offers the launcher's own shortcuts in a dialog whose chosen
 * entry is handed back to the Launcher.
 */
package com.elneren.maxlauncher.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.elneren.maxlauncher.Launcher;
import com.elneren.maxlauncher.R;
import com.elneren.maxlauncher.Workspace;

public final class SettingsNavigator {
    private SettingsNavigator() {
    }

    /** Opens the system's settings. */
    public static void openSystemSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Lists the launcher's own shortcuts (the app drawer, its settings, the themes, the wallpapers);
     * the one chosen goes on the desktop's current page.
     */
    public static void openShortcutList(final Launcher launcher, Workspace workspace) {
        // The array supplies the dialog rows, and a row's position is passed on too. The array's
        // order is therefore part of what addLauncherShortcut receives.
        final String[] titles = launcher.getResources().getStringArray(R.array.launcher_shortcut_titles);
        new AlertDialog.Builder(launcher).setItems(titles, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A list dialog closes itself on a tap, so nothing more is done here.
                launcher.addLauncherShortcut(which, titles[which]);
            }
        }).show();
    }
}
