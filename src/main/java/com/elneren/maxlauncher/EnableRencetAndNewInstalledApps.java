/*
 * Shows two check boxes that turn the recent-apps and newly-installed-apps features on or off.
 * Each box starts from the stored setting for its feature. Clicks go to separate listener classes
 * that receive this activity.
 */
package com.elneren.maxlauncher;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;

import com.elneren.maxlauncher.setting.PreferenceStore;

public class EnableRencetAndNewInstalledApps extends Activity {

    CheckBox recentAppsBox;
    CheckBox newInstalledBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enable_recent_newinstalled_view);

        recentAppsBox = (CheckBox) findViewById(R.id.recent_apps_enable);
        newInstalledBox = (CheckBox) findViewById(R.id.newinstalled_apps_enable);

        // Both boxes are read from settings through the application context, so the stored state
        // is shown each time the screen is created.
        recentAppsBox.setChecked(PreferenceStore.SettingsPrefs.isRecentAppsEnabled(this.getApplicationContext()));
        newInstalledBox.setChecked(PreferenceStore.SettingsPrefs.isNewInstalledEnabled(this.getApplicationContext()));

        recentAppsBox.setOnClickListener(new RecentAppsClickListener(this));
        newInstalledBox.setOnClickListener(new NewInstalledClickListener(this));
    }
}
