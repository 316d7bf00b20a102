/*
 * Reuses the shared setup flow for the contact widget: it relabels the create button, offers the
 * contacts provider's pick intent through getPicker and names the contact widget's create action.
 * ContactWidget later reads the resulting choice with Uri.parse and queries it as a contact URI.
 */
package com.elneren.lowidget.locontact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.Button;

import com.elneren.lowidget.WidgetCreateActivity;
import com.elneren.maxlauncher.R;

/**
 * The setup screen of the contact widget; oneByOne is set for the 1x1 widget. Its button opens the
 * system's contact picker, and the contact picked (its address) is what the widget shows.
 */
public class ContactsSelectActivity extends WidgetCreateActivity {
    public static void start(Context context, int widgetId, boolean edit, boolean oneByOne) {
        start(context, ContactsSelectActivity.class, widgetId, edit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((Button) findViewById(R.id.widget_create_button)).setText(R.string.contact_choose);
    }

    @Override
    protected String getCreateAction() {
        return ContactWidgetActions.ACTION_CREATE;
    }

    @Override
    protected Intent getPicker() {
        // ACTION_PICK on Contacts.CONTENT_URI asks the system for one contact and returns that
        // contact's content URI as the result data.
        return new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
    }
}
