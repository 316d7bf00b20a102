/*
 * AppListSource whose filterApps both returns and caches the chosen apps, so getApps afterwards
 * gives the last result until setApps replaces it. An app qualifies by passing either test alone.
 */
package com.elneren.maxlauncher;

import android.content.Context;

import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the drawer's header apps: the recent ones (opened today) and the newly installed ones
 * (in the last day), as the settings turn each on.
 */
final class HeaderAppsSource implements AppListSource {
    private static final long DAY = 24L * 60 * 60 * 1000;
    private List apps = new ArrayList();

    /** The header apps last chosen. */
    @Override
    public List getApps() {
        return apps;
    }

    @Override
    public void setApps(List list) {
        apps = list;
    }

    @Override
    public List filterApps(List list, Context context) {
        boolean recent = SettingsPrefs.isRecentAppsEnabled(context);
        boolean installed = SettingsPrefs.isNewInstalledEnabled(context);
        // The setting is read as package names each followed by ';', so a contains check finds
        // "com.a;" inside "com.b;com.a;".
        String opened = SettingsPrefs.getOpenedApps(context);
        // Install times are compared in milliseconds: an app installed 23 hours ago passes, one
        // installed 25 hours ago does not.
        long dayAgo = System.currentTimeMillis() - DAY;
        ArrayList<AppInfo> chosen = new ArrayList<AppInfo>();
        for (Object item : list) {
            AppInfo app = (AppInfo) item;
            if (recent && opened.contains(app.componentName.getPackageName() + ";")
                    || installed && app.firstInstallTime > dayAgo) {
                chosen.add(app);
            }
        }
        apps = chosen;
        return chosen;
    }
}
