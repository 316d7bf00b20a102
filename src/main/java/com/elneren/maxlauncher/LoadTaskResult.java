/*
 * Carries the results of the background load back to the UI thread: either the stored items with
 * page ids, or the app list.
 */
package com.elneren.maxlauncher;

import java.util.ArrayList;

/**
 * What the launcher loads off the UI thread: the items of the store and the ids of the desktop
 * pages, in rank order; or all launchable apps.
 */
final class LoadTaskResult {
    ArrayList<ItemInfo> items;
    ArrayList<AppInfo> apps;
    /**
     * Final and built empty, so it is never null even when no page ids were loaded.
     */
    final ArrayList<Long> screenIds = new ArrayList<Long>();

    LoadTaskResult(byte unused) {
    }
}
