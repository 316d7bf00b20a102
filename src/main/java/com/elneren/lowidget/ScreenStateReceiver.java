/*
 * Pauses the clock's updates when the screen turns off. When the screen turns back on while the
 * clock's window is visible, it redraws the time at once and resumes updates; other actions are
 * ignored.
 */
package com.elneren.lowidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class ScreenStateReceiver extends BroadcastReceiver
{
	final ClockWidget owner;
	ScreenStateReceiver(ClockWidget clockWidget) {
		this.owner = clockWidget;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
	  final String action = intent.getAction();

	  if (action.equals(Intent.ACTION_SCREEN_ON)) {
	    if (owner.getWindowVisibility() == View.VISIBLE) {
	      // update the time
	      if (owner.tickRunnable != null && owner.handler != null) {
	        // Posting right away avoids showing a stale time until the next tick; it needs both
	        // the runnable and the handler to exist.
	        owner.handler.post(owner.tickRunnable);
	      }
	      owner.resumeUpdates();
	    }
	  } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
	    owner.pauseUpdates();
	  }
	}
}
