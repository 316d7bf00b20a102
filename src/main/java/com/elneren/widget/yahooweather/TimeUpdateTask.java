/*
 * Refreshes the owning ClockView: formats the current time with its dateFormat, sets the time and
 * info texts, then invalidates the view so it redraws.
 */
package com.elneren.widget.yahooweather;

import java.util.Date;

final class TimeUpdateTask
    implements Runnable
{

    final ClockView owner;

    TimeUpdateTask(ClockView clockView)
    {
        owner = clockView;
    }

    public final void run()
    {
        owner.timeString = owner.dateFormat.format(new Date());
        owner.timeView.setText(owner.timeString);
        owner.infoView.setText(owner.getInfoText());
        owner.invalidate();
    }
}
