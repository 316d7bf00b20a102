package com.elneren.maxlauncher;

import java.util.ArrayList;

/**
 * A folder on the desktop or in the hotseat; its contents are the items whose container is its
 * id.
 */
public class FolderInfo extends ItemInfo {
    public final ArrayList<ShortcutInfo> contents = new ArrayList<ShortcutInfo>();

    public FolderInfo() {
        itemType = ITEM_TYPE_FOLDER;
    }

    public final void add(ShortcutInfo item) {
        contents.add(item);
    }
}
