/*
 * Keeps one lazily created LauncherHelper per ContainerType in a static EnumMap, so every caller
 * asking for the same type shares one list of items. Each addItem appends to that list and writes
 * a debug log line tagged "DebugLogger" with the type and the item's title.
 */
package com.elneren.maxlauncher;

import android.util.Log;

import java.util.ArrayList;
import java.util.EnumMap;

/**
 * The launcher's record of items handed over for editing, one record per container type; each item
 * is also written to the log.
 */
public final class DebugLogger {
    private static final EnumMap<ContainerType, LauncherHelper> helpers =
            new EnumMap<ContainerType, LauncherHelper>(ContainerType.class);

    private DebugLogger() {
    }

    /** The record of a container type; the first argument names no other record and may be null. */
    public static synchronized LauncherHelper getLauncherHelper(Object owner, ContainerType type) {
        // The lookup and creation run under the class lock, so two threads asking for a new type
        // at once still get the same helper.
        LauncherHelper helper = helpers.get(type);
        if (helper == null) {
            helper = new LauncherHelper(type);
            helpers.put(type, helper);
        }
        return helper;
    }

    /** The items of one container type, in the order they came. */
    public static final class LauncherHelper {
        private final ContainerType type;
        final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();

        LauncherHelper(ContainerType type) {
            this.type = type;
        }

        public void addItem(ItemInfo item) {
            items.add(item);
            Log.d("DebugLogger", type + ": " + item.title);
        }
    }
}
