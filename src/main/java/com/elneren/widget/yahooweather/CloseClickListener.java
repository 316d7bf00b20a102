/*
 * Finishes the owning WidgetWeatherActivity whenever the view this listener is attached to is
 * clicked.
 */
package com.elneren.widget.yahooweather;

import android.view.View;

final class CloseClickListener
    implements android.view.View.OnClickListener
{

    final WidgetWeatherActivity activity;

    CloseClickListener(WidgetWeatherActivity widgetWeatherActivity)
    {
        activity = widgetWeatherActivity;
    }

    public final void onClick(View view)
    {
        activity.finish();
    }
}
