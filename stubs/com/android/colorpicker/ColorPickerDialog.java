package com.android.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.GridLayout;

import java.util.ArrayList;

/**
 * Stand-in for the colour-picker library that the app was built with (not served by a registry):
 * a dialog of colour swatches, the current colour first; a tap hands the swatch's colour to the
 * listener and closes the dialog.
 */
public class ColorPickerDialog extends Dialog implements View.OnClickListener {
    static final int[] SWATCHES = { 0xffffffff, 0xff000000, 0xff9e9e9e, 0xfff44336, 0xffff9800,
            0xffffeb3b, 0xff4caf50, 0xff009688, 0xff2196f3, 0xff3f51b5, 0xff9c27b0, 0xffe91e63 };
    private OnColorChangedListener listener;

    /** With includeDefault, the default colour is offered right after the current one. */
    public ColorPickerDialog(Context context, int initialColor, boolean includeDefault, int defaultColor) {
        super(context);
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(initialColor);
        if (includeDefault) {
            colors.add(defaultColor);
        }
        for (int color : SWATCHES) {
            colors.add(color);
        }
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(4);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        for (int color : colors) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setTag(color);
            swatch.setOnClickListener(this);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(8, 8, 8, 8);
            grid.addView(swatch, params);
        }
        setContentView(grid);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View swatch) {
        if (listener != null) {
            listener.onColorChanged((Integer) swatch.getTag());
        }
        dismiss();
    }
}
