/*
 * View click listener that asks ActivityUtil to open the app with a fixed package name, using the
 * settings activity as context.
 */
package com.elneren.maxlauncher;

import android.view.View;

import com.elneren.maxlauncher.util.ActivityUtil;

final class OpenPrimeAppListener implements View.OnClickListener {
    final LauncherSetting settings;

    OpenPrimeAppListener(LauncherSetting settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(View view) {
        ActivityUtil.openApp(this.settings, "com.lo.launcher.prime");
    }
}
