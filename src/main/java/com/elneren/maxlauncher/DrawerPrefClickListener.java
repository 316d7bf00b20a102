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
    intent.setFlags(0x10000000);
    intent.putExtra("extra_workspace_height", setting.workspaceHeight);
    setting.startActivity(intent);
	return false;
}
}
