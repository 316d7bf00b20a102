/*
 * On each received broadcast, posts the clock's tick runnable to its handler so drawing runs on
 * that handler's thread; both must be set before this receiver is registered.
 */
package com.elneren.lowidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TimeTickReceiver extends BroadcastReceiver 
{
	  final ClockWidget owner;
	  
	  TimeTickReceiver(ClockWidget clockWidget) {
		  this.owner = clockWidget;
	  }

	  @Override
	public final void onReceive(Context context, Intent intent) {
	    owner.handler.post(owner.tickRunnable);
	  }
	}
