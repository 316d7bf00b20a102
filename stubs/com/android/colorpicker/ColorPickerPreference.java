package com.android.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.Preference;
import android.util.AttributeSet;

/**
 * Stand-in for the colour-picker library's preference, which no package registry serves: a row
 * that keeps an int colour, picked from a few named colours.
 */
public class ColorPickerPreference extends Preference implements DialogInterface.OnClickListener {
    private static final int[] COLORS = { 0xff37474f, 0xff1565c0, 0xff2e7d32, 0xffc62828, 0xff000000 };
    private static final String[] NAMES = { "Slate", "Blue", "Green", "Red", "Black" };

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onClick() {
        new AlertDialog.Builder(getContext()).setTitle(getTitle()).setItems(NAMES, this).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (callChangeListener(COLORS[which])) {
            persistInt(COLORS[which]);
            setSummary(NAMES[which]);
        }
    }
}
