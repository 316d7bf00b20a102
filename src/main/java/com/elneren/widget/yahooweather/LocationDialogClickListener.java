/*
 * Asks the activity's searchPopup to start updates when any button of the dialog is pressed; which
 * button was pressed is not checked.
 */
package com.elneren.widget.yahooweather;

import android.content.DialogInterface;

final class LocationDialogClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final WidgetWeatherActivity activity;

    LocationDialogClickListener(WidgetWeatherActivity widgetWeatherActivity)
    {
        activity = widgetWeatherActivity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        activity.searchPopup.startUpdates();
    }
}
