/*
 * Runs theme work for LauncherSetting on the thread of its Looper.
 */
package com.elneren.maxlauncher;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.elneren.maxlauncher.theme.ThemeDrawableHolder;

/**
 * Message 0 adds a theme drawable to the preview strip. Message 1 opens a theme package, and any
 * other message is ignored.
 */
final class SettingsHandler extends Handler {
    final LauncherSetting setting;

    SettingsHandler(LauncherSetting setting) {
        super();
        this.setting = setting;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what)
        {
            case 0: {
                // For message 0, msg.obj must be a ThemeDrawableHolder or the cast throws.
                ThemeDrawableHolder holder = (ThemeDrawableHolder) msg.obj;
                // Each message builds a new ImageView, so every drawable becomes a separate
                // preview entry.
                ImageView iv = new ImageView(setting);
                iv.setImageDrawable(holder.getDrawable());
                setting.themePreview.addPreview(iv);
            }
            break;
            case 1:
                // This uses the application context instead of the settings activity.
                LauncherSetting.openThemePackage(LauncherApplication.getContext(), "com.gau.go.launcherex.theme");
                break;
            default:
                break;
        }
    }
}
