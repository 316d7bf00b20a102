/*
 * Plain holder of layout numbers that other classes read and write directly. It has no behavior,
 * so its values are only as consistent as the code that sets them.
 */
package com.elneren.maxlauncher;

/**
 * Grid and size metrics of the launcher's layout.
 */
public class DeviceProfile {
    /** Rows and columns of a desktop page. */
    public int numRows;
    public int numColumns;
    /** Cells of the hotseat. */
    public int numHotseatIcons;
    public int iconSizePx;
    /** The margin kept at the screen's edges. */
    public int edgeMargin;
    /** Text size of the labels, in sp. */
    public int labelTextSize;
    /** The drawer's grid in each orientation, and the one the drawer uses now. */
    public int portraitRows;
    public int portraitColumns;
    public int landscapeRows;
    public int landscapeColumns;
    public int rows;
    public int columns;
    public int visibleRows;
    public int visibleColumns;
    public int allAppsNumCols;
    /** Size of the section letter beside the drawer's sectioned list. */
    public int sideHeaderWidth;
    public int sideHeaderHeight;
}
