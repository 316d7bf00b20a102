/*
 * Describes one launchable entry. The resolver constructor fills component, launch intent, install
 * time and, through the icon cache, title and icon. The other constructors make blank shortcut
 * tiles or gesture-chooser actions. makeLaunchIntent is package-visible, so a launch intent can be
 * built from any component the same way.
 */
package com.elneren.maxlauncher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * One launchable activity of an installed app, with its title and icon from the icon cache.
 */
public class AppInfo extends AppItemInfo {
    public ComponentName componentName;
    /** For edit mode's special folder tiles, the kind of folder (FolderInfo's types); else 0. */
    public int folderType;
    public int flags;
    public Intent intent;
    public Bitmap iconBitmap;
    public String category;
    /** For an entry of the gesture chooser's list of the launcher's own actions: its code. */
    public int actionId = -1;

    /** When the app was installed, in milliseconds. */
    public long firstInstallTime;

    /**
     * A blank item. Edit mode's special tiles are made this way and count as shortcuts; the
     * drawer's placeholders set their type themselves.
     */
    public AppInfo() {
        itemType = ITEM_TYPE_SHORTCUT;
    }

    public AppInfo(PackageManager packageManager, ResolveInfo info, IconCache iconCache,
            HashMap<Object, CharSequence> labelCache) {
        componentName = new ComponentName(info.activityInfo.applicationInfo.packageName,
                info.activityInfo.name);
        itemType = ITEM_TYPE_APPLICATION;
        intent = makeLaunchIntent(componentName);
        try {
            // Looked up with no flags; a package that disappeared after resolving leaves the
            // install time at 0.
            firstInstallTime = packageManager.getPackageInfo(componentName.getPackageName(), 0)
                    .firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            firstInstallTime = 0;
        }
        // Called last, once componentName is set, so the cache can fill this object's title and
        // icon; the shared labelCache map is passed along.
        iconCache.getTitleAndIcon(this, info, labelCache);
    }

    /** One of the launcher's own actions, for the gesture chooser. */
    public AppInfo(String title, int actionId) {
        // Leaves componentName and intent null; actionId is what sets these entries apart.
        this.title = title;
        this.actionId = actionId;
    }

    /** The MAIN/LAUNCHER intent that starts the given activity in a new task. */
    static Intent makeLaunchIntent(ComponentName component) {
        // NEW_TASK is needed to start an activity from outside an activity task, and
        // RESET_TASK_IF_NEEDED lets the system reset an app's existing task as a home-screen
        // launch would.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(component)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }
}
