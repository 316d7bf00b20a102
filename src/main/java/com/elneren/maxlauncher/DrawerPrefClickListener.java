/*
 * Opens DrawerPrefActivity when the drawer preference is tapped and passes along the settings
 * screen's workspace height.
 */
package com.elneren.maxlauncher;

import android.content.Intent;
import android.preference.Preference;

final class DrawerPrefClickListener implements Preference.OnPreferenceClickListener{
final LauncherSetting setting;
DrawerPrefClickListener(LauncherSetting setting) {
    super();
    this.setting = setting;
}
@Override
public boolean onPreferenceClick(Preference preference) {
    Intent intent = new Intent(setting.getApplicationContext(), DrawerPrefActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // DrawerPrefActivity reads the height from the "extra_workspace_height" extra.
    intent.putExtra("extra_workspace_height", setting.workspaceHeight);
    setting.startActivity(intent);
	// Returning false leaves the click unhandled for the Preference.
	return false;
}
}
