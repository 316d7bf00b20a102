package com.elneren.lowidget.freestyle;

import android.content.Context;

import com.elneren.lowidget.WidgetCreateActivity;

/**
 * The setup screen of the free style widget.
 */
public class FreeStyleSelectStyleActivity extends WidgetCreateActivity {
    public static void start(Context context, int widgetId, boolean edit) {
        start(context, FreeStyleSelectStyleActivity.class, widgetId, edit);
    }

    @Override
    protected String getCreateAction() {
        return "com.elneren.lowidget.ACTION_FREE_STYLE_WIDGET_CREATE";
    }
}
