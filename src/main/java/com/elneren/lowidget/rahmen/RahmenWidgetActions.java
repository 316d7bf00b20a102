/*
 * Holds the action string that SelectRahmenActivity returns from getCreateAction; the private
 * constructor keeps the class from being instantiated.
 */
package com.elneren.lowidget.rahmen;

/**
 * The broadcasts of the photo frame widget.
 */
public final class RahmenWidgetActions {
    /** A photo frame widget was made; its id is in "extra_widget_id". */
    public static final String ACTION_CREATE = "com.elneren.lowidget.ACTION_RAHMEN_WIDGET_CREATE";

    private RahmenWidgetActions() {
    }
}
