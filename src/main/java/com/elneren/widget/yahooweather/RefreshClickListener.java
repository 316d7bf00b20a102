/*
 * On click, passes the owning ClockView to WidgetWeatherActivity.refresh and then calls
 * WidgetWeatherActivity.launch with the view's context, in that order.
 */
package com.elneren.widget.yahooweather;

import android.view.View;

final class RefreshClickListener
    implements android.view.View.OnClickListener
{

    final ClockView owner;

    RefreshClickListener(ClockView clockView)
    {
        owner = clockView;
    }

    public final void onClick(View view)
    {
        WidgetWeatherActivity.refresh(owner);
        WidgetWeatherActivity.launch(owner.getContext());
    }
}
