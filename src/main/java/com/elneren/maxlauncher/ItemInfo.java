/*
 * Holds what every stored item has: its id, type, container, page, cell and span, plus a primary
 * and a secondary gesture with their labels. New items start unplaced, with id, container and page
 * at NO_ID, cells at -1 and a 1x1 span. getCoverWidgetComponent returns null here; subclasses may
 * give one.
 */
package com.elneren.maxlauncher;

import android.content.ComponentName;

/**
 * Base of everything the launcher keeps in its store: one row of the favorites table. Containers
 * are CONTAINER_DESKTOP, CONTAINER_HOTSEAT, CONTAINER_DRAWER or the id of a folder; on the desktop, screen is the id
 * of a workspaceScreens row.
 */
public class ItemInfo {
    /**
     * Marks no id, container or page yet; Launcher uses a container of NO_ID on its pending item
     * to mean nothing waits to be added.
     */
    public static final int NO_ID = -1;
    public static final int CONTAINER_DESKTOP = -100;
    public static final int CONTAINER_HOTSEAT = -101;
    /** Folders of the app drawer. */
    public static final int CONTAINER_DRAWER = -102;

    public static final int ITEM_TYPE_APPLICATION = 0;
    public static final int ITEM_TYPE_SHORTCUT = 1;
    public static final int ITEM_TYPE_FOLDER = 2;
    public static final int ITEM_TYPE_APPWIDGET = 4;
    /** One of the launcher's own widgets (AppItemInfo.type). */
    public static final int ITEM_TYPE_CUSTOM_APPWIDGET = 5;

    public long id = NO_ID;
    public int itemType;
    public long container = NO_ID;
    public long screen = NO_ID;
    /**
     * -1 means no cell; Launcher.placeAppWidget reads a negative cellX on its pending item as
     * "take the first free place".
     */
    public int cellX = -1;
    public int cellY = -1;
    /**
     * Width and height in grid cells; Launcher.findPlace looks for a free block of this size.
     */
    public int spanX = 1;
    public int spanY = 1;
    public String title;

    // What the item's gestures run, as the gesture chooser sets them: an action code, the app
    // ("package;class;title;") or the shortcut's intent, and the label shown for it.
    public int primaryAction;
    /**
     * Split on ';' by Launcher.runGesture, which needs at least the package and the class.
     */
    public String primaryAppInfo;
    public String primaryIntentUri;
    public CharSequence primaryLabel;
    public int secondaryAction;
    public String secondaryAppInfo;
    public String secondaryIntentUri;
    public CharSequence secondaryLabel;

    public void setPrimaryLabel(CharSequence label) {
        primaryLabel = label;
    }

    /** No label of its own: the name of the action shows. */
    public void setPrimaryActionLabel(int action) {
        primaryLabel = null;
    }

    public void setSecondaryLabel(CharSequence label) {
        secondaryLabel = label;
    }

    public void setSecondaryActionLabel(int action) {
        secondaryLabel = null;
    }

    /** The cover widget that the item's gesture opens; an item that is no widget has none. */
    public ComponentName getCoverWidgetComponent() {
        return null;
    }
}
