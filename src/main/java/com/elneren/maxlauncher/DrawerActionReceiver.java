package com.elneren.maxlauncher;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * The app drawer's broadcast commands: open the drawer, and add a drawer folder holding the apps
 * chosen for it.
 */
final class DrawerActionReceiver extends BroadcastReceiver {
    static final String ACTION_ALL_APPS = "com.elneren.maxlauncher.ACTION_ALL_APPS";
    static final String ACTION_DRAWER_ADD_FOLDER = "com.elneren.maxlauncher.ACTION_DRAWER_ADD_FOLDER_EVENT";

    final Launcher launcher;

    DrawerActionReceiver(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_ALL_APPS.equals(intent.getAction())) {
            launcher.showAllApps(true, DrawerPage.Applications, true);
            return;
        }
        ArrayList<ComponentName> apps = intent.getParcelableArrayListExtra("intent_key_apps");
        FolderInfo folder = launcher.addDrawerFolder(intent.getStringExtra("intent_key_title"));
        for (int i = 0; i < apps.size(); i++) {
            ShortcutInfo shortcut = new ShortcutInfo(apps.get(i), launcher.iconCache);
            LauncherModel.addOrMoveItemInDatabase(launcher, shortcut, folder.id, 0, i % 4, i / 4);
            folder.add(shortcut);
        }
        LauncherModel.drawerFolders.put(folder.id, folder);
        launcher.refreshAllAppsView();
    }
}
