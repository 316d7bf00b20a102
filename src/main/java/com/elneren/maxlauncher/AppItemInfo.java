/*
 * Adds widget fields to ItemInfo: a launcher widget type, the bound AppWidget id and minimum spans
 * that default to one cell each. The two-argument constructor sets type and item type together.
 */
package com.elneren.maxlauncher;

/**
 * An element of the launcher's app lists; on the desktop, a widget: a system AppWidget
 * (ITEM_TYPE_APPWIDGET, with its bound id) or one of the launcher's own widgets
 * (ITEM_TYPE_CUSTOM_APPWIDGET, with its widget type, 8080 and up, or a negative tile type).
 */
public class AppItemInfo extends ItemInfo {
    /** The widget type of a launcher widget or an edit-mode tile. */
    public int type;
    /** The id the AppWidget is bound under; -1 while it has none. */
    public int appWidgetId = -1;
    public int minSpanX = 1;
    public int minSpanY = 1;

    public AppItemInfo() {
    }

    public AppItemInfo(int type, int itemType) {
        this.type = type;
        this.itemType = itemType;
    }
}
