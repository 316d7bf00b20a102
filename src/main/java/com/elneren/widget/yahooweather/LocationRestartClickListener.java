/*
 * On click, asks the activity's searchPopup to start updates, the same action
 * LocationDialogClickListener takes from a dialog button.
 */
package com.elneren.widget.yahooweather;

import android.view.View;

final class LocationRestartClickListener
    implements android.view.View.OnClickListener
{

    final WidgetWeatherActivity activity;

    LocationRestartClickListener(WidgetWeatherActivity widgetWeatherActivity)
    {
        activity = widgetWeatherActivity;
    }

    public final void onClick(View view)
    {
        activity.searchPopup.startUpdates();
    }
}
