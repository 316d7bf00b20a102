package com.elneren.lowidget.locontact;

import android.content.Context;

import com.elneren.lowidget.WidgetCreateActivity;

/**
 * The setup screen of the contact widget; oneByOne is set for the 1x1 widget.
 */
public class ContactsSelectActivity extends WidgetCreateActivity {
    public static void start(Context context, int widgetId, boolean edit, boolean oneByOne) {
        start(context, ContactsSelectActivity.class, widgetId, edit);
    }

    @Override
    protected String getCreateAction() {
        return ContactWidgetActions.ACTION_CREATE;
    }
}
