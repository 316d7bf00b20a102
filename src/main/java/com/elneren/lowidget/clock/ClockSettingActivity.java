/*
 * Adds nothing to the shared setup screen of WidgetCreateActivity; it only names this activity
 * class in start and gives the clock's action string through getCreateAction.
 */
package com.elneren.lowidget.clock;

import android.content.Context;

import com.elneren.lowidget.WidgetCreateActivity;

/**
 * The setup screen of the analog clock widget.
 */
public class ClockSettingActivity extends WidgetCreateActivity {
    public static void start(Context context, int widgetId, boolean edit) {
        start(context, ClockSettingActivity.class, widgetId, edit);
    }

    @Override
    protected String getCreateAction() {
        return "action_clock_view_update";
    }
}
