/*
 * Holds the AppItemInfo behind one of the launcher's own widgets, plus its minimum span, which
 * starts at one cell each way.
 */
package com.elneren.maxlauncher;

/**
 * One of the launcher's own widgets offered for the desktop (or a tile that opens a picker).
 */
public class CustomWidgetItem extends AppWidgetItem {
    public final AppItemInfo appItemInfo;
    public int minSpanX = 1;
    public int minSpanY = 1;

    public CustomWidgetItem(AppItemInfo info) {
        appItemInfo = info;
    }
}
