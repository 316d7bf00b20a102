/*
 * Adds a radio list of looks to the shared setup screen and, when the create button is tapped,
 * hands the checked look's position to create as a string. onCreate builds the list from two
 * resource arrays read side by side, names and colours, and inserts it at index 1 of the create
 * button's parent. onClick turns the checked button back into its index among the group's
 * children, and FreeStyleWidget parses that string as an index into the same colour array.
 */
package com.elneren.lowidget.freestyle;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elneren.lowidget.WidgetCreateActivity;
import com.elneren.maxlauncher.R;

/**
 * The setup screen of the free style widget: the looks of the time and date, each named in its
 * colour, the first one checked; Add makes the widget in the look checked.
 */
public class FreeStyleSelectStyleActivity extends WidgetCreateActivity {
    private RadioGroup looks;

    public static void start(Context context, int widgetId, boolean edit) {
        start(context, FreeStyleSelectStyleActivity.class, widgetId, edit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        looks = new RadioGroup(this);
        looks.setId(R.id.free_style_looks);
        String[] names = getResources().getStringArray(R.array.free_style_look_names);
        // Colours are read by the same index as names, so this array must list looks in the same
        // order and be at least as long; a look without a colour value gets 0.
        TypedArray colors = getResources().obtainTypedArray(R.array.free_style_look_colors);
        for (int i = 0; i < names.length; i++) {
            RadioButton look = new RadioButton(this);
            look.setText(names[i]);
            look.setTextColor(colors.getColor(i, 0));
            looks.addView(look);
        }
        // The TypedArray goes back to the system's pool once the loop is done and must not be read
        // after this.
        colors.recycle();
        ((RadioButton) looks.getChildAt(0)).setChecked(true);
        ((ViewGroup) findViewById(R.id.widget_create_button).getParent()).addView(looks, 1);
    }

    @Override
    protected String getCreateAction() {
        return "com.elneren.lowidget.ACTION_FREE_STYLE_WIDGET_CREATE";
    }

    @Override
    public void onClick(View v) {
        // getCheckedRadioButtonId gives a view id, which is looked up and turned into the button's
        // position, so the first look gives "0"; onCreate checks the first button, so one is
        // normally checked.
        create(String.valueOf(looks.indexOfChild(looks.findViewById(looks.getCheckedRadioButtonId()))));
    }
}
