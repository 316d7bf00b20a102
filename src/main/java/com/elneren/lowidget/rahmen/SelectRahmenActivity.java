package com.elneren.lowidget.rahmen;

import android.content.Context;

import com.elneren.lowidget.WidgetCreateActivity;

/**
 * The setup screen of the photo frame widget.
 */
public class SelectRahmenActivity extends WidgetCreateActivity {
    public static void start(Context context, int widgetId, boolean edit) {
        start(context, SelectRahmenActivity.class, widgetId, edit);
    }

    @Override
    protected String getCreateAction() {
        return RahmenWidgetActions.ACTION_CREATE;
    }
}
