/*
 * Data class of a folder: the constructor fixes itemType as a folder, folderType tells which kind,
 * and add appends to contents without touching storage.
 */
package com.elneren.maxlauncher;

import java.util.ArrayList;

/**
 * A folder on the desktop or in the hotseat; its contents are the items whose container is its
 * id.
 */
public class FolderInfo extends ItemInfo {
    /** The kinds of folder that edit mode adds; a plain folder is TYPE_FOLDER. */
    public static final int TYPE_FOLDER = 256;
    public static final int TYPE_SUPER = 257;
    public static final int TYPE_PRIVATE = 258;
    public static final int TYPE_MOST_USED = 259;
    public static final int TYPE_GAME_BOOST = 260;
    public static final int TYPE_TOOL_BOX = 261;

    public int folderType = TYPE_FOLDER;
    /**
     * Kept in the order added; FolderIcon takes a new item's index from this list's size.
     */
    public final ArrayList<ShortcutInfo> contents = new ArrayList<ShortcutInfo>();

    public FolderInfo() {
        itemType = ITEM_TYPE_FOLDER;
    }

    public final void add(ShortcutInfo item) {
        contents.add(item);
    }
}
