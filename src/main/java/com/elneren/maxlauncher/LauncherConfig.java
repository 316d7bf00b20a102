package com.elneren.maxlauncher;

import android.content.Context;

import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;

/**
 * The launcher's layout configuration, read from the settings.
 */
public class LauncherConfig {
    private final DeviceProfile deviceProfile = new DeviceProfile();

    LauncherConfig(Context context) {
        reload(context);
    }

    /** Reads the desktop grid from the settings again. */
    final void reload(Context context) {
        deviceProfile.numRows = SettingsPrefs.getDesktopRows(context);
        deviceProfile.numColumns = SettingsPrefs.getDesktopColumns(context);
        deviceProfile.numHotseatIcons = context.getResources().getInteger(R.integer.hotseat_cell_count);
        deviceProfile.iconSizePx = context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        deviceProfile.labelTextSize = context.getResources().getInteger(R.integer.label_text_size_sp);
    }

    public DeviceProfile getDeviceProfile() {
        return deviceProfile;
    }
}
