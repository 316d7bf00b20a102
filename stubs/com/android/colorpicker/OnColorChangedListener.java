package com.android.colorpicker;

/**
 * Stand-in for the colour-picker library that the app was built with (not served by a registry):
 * hears the colour chosen in a ColorPickerDialog.
 */
public interface OnColorChangedListener {
    void onColorChanged(int color);
}
