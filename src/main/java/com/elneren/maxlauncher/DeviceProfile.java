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
    /** Text size of the labels, in sp. */
    public int labelTextSize;
}
