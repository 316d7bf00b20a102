/*
 * Holds the action string that ContactsSelectActivity returns from getCreateAction; the private
 * constructor keeps the class from being instantiated.
 */
package com.elneren.lowidget.locontact;

/**
 * The broadcasts of the contact widget.
 */
public final class ContactWidgetActions {
    /** A contact widget was made; its id is in "extra_widget_id". */
    public static final String ACTION_CREATE = "com.elneren.lowidget.ACTION_CONTACT_WIDGET_CREATE";

    private ContactWidgetActions() {
    }
}
