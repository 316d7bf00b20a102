/*
 * Forwards every received broadcast to the owning ClockView by posting its tickTask on the view's
 * handler, so the refresh runs on that handler's thread.
 */
package com.elneren.widget.yahooweather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ClockTickReceiver extends BroadcastReceiver
{
    final ClockView owner;

    ClockTickReceiver(ClockView clockView)
    {
        owner = clockView;
    }

    public final void onReceive(Context context, Intent intent)
    {
        owner.handler.post(owner.tickTask);
    }
}
