package com.elneren.maxlauncher;

/**
 * Base of everything the launcher keeps in its store: one row of the favorites table. Containers
 * are CONTAINER_DESKTOP, CONTAINER_HOTSEAT, CONTAINER_DRAWER or the id of a folder; on the desktop, screen is the id
 * of a workspaceScreens row.
 */
public class ItemInfo {
    public static final int NO_ID = -1;
    public static final int CONTAINER_DESKTOP = -100;
    public static final int CONTAINER_HOTSEAT = -101;
    /** Folders of the app drawer. */
    public static final int CONTAINER_DRAWER = -102;

    public static final int ITEM_TYPE_APPLICATION = 0;
    public static final int ITEM_TYPE_SHORTCUT = 1;
    public static final int ITEM_TYPE_FOLDER = 2;

    public long id = NO_ID;
    public int itemType;
    public long container = NO_ID;
    public long screen = NO_ID;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    public String title;
}
