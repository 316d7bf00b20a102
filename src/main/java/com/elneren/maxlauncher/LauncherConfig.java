/*
 * Builds one DeviceProfile from the settings and resources and refills it in place on each reload,
 * so anyone holding the result of getDeviceProfile sees the new values.
 */
package com.elneren.maxlauncher;

import android.content.Context;
import android.content.res.Configuration;

import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;

/**
 * The launcher's layout configuration, read from the settings.
 */
public class LauncherConfig {
    /**
     * Final and never replaced; reload only changes its fields.
     */
    private final DeviceProfile deviceProfile = new DeviceProfile();

    LauncherConfig(Context context) {
        // The profile is filled on construction; reload is final, so a subclass can't change what
        // the constructor runs.
        reload(context);
    }

    /** Reads the desktop and drawer grids from the settings again. */
    final void reload(Context context) {
        deviceProfile.numRows = SettingsPrefs.getDesktopRows(context);
        deviceProfile.numColumns = SettingsPrefs.getDesktopColumns(context);
        // Only the grids come from settings; hotseat count, margin, icon size, label size and
        // header sizes come from resources.
        deviceProfile.numHotseatIcons = context.getResources().getInteger(R.integer.hotseat_cell_count);
        deviceProfile.edgeMargin = context.getResources().getDimensionPixelSize(R.dimen.edge_margin);
        deviceProfile.iconSizePx = context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        deviceProfile.labelTextSize = context.getResources().getInteger(R.integer.label_text_size_sp);
        deviceProfile.portraitRows = SettingsPrefs.getDrawerPortraitRows(context);
        deviceProfile.portraitColumns = SettingsPrefs.getDrawerPortraitColumns(context);
        deviceProfile.landscapeRows = SettingsPrefs.getDrawerLandscapeRows(context);
        deviceProfile.landscapeColumns = SettingsPrefs.getDrawerLandscapeColumns(context);
        boolean landscape = context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        // The drawer grid in use follows the orientation at reload time: in landscape with 4
        // landscape rows and 6 landscape columns, rows is 4 and columns is 6.
        deviceProfile.rows = landscape ? deviceProfile.landscapeRows : deviceProfile.portraitRows;
        deviceProfile.columns = landscape ? deviceProfile.landscapeColumns : deviceProfile.portraitColumns;
        // Visible rows and columns and the all-apps column count all copy that grid, so they
        // change with orientation only when reload runs again.
        deviceProfile.visibleRows = deviceProfile.rows;
        deviceProfile.visibleColumns = deviceProfile.columns;
        deviceProfile.allAppsNumCols = deviceProfile.columns;
        deviceProfile.sideHeaderWidth = context.getResources().getDimensionPixelSize(R.dimen.side_header_width);
        deviceProfile.sideHeaderHeight = context.getResources().getDimensionPixelSize(R.dimen.side_header_height);
    }

    public DeviceProfile getDeviceProfile() {
        return deviceProfile;
    }
}
