/*
 * Supplies the drawer menu's rows, one plain text row per string of the drawer_menu array, in the
 * array's order.
 */
package com.elneren.maxlauncher.widget;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.elneren.maxlauncher.R;

/**
 * The entries of the drawer's menu.
 */
public class DrawerAdapter extends ArrayAdapter<String> {

    public DrawerAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1,
                context.getResources().getStringArray(R.array.drawer_menu));
    }
}
