/*
 * On click, starts the owning ClockView's launchIntent from its context; a null intent does
 * nothing, and any exception from startActivity is swallowed.
 */
package com.elneren.widget.yahooweather;

import android.view.View;

final class LaunchIntentClickListener
    implements android.view.View.OnClickListener
{
    final ClockView owner;

    LaunchIntentClickListener(ClockView clockView)
    {
        owner = clockView;
    }

    public final void onClick(View view)
    {
        if(owner.launchIntent != null)
            try
            {
                owner.getContext().startActivity(owner.launchIntent);
            }
            catch(Exception ignored) { }
    }
}
