/*
 * Opens the clock widget's click intent when tapped; a null intent makes the tap do nothing.
 */
package com.elneren.lowidget;

import android.view.View;

final class ClockClickListener implements View.OnClickListener
{

	final ClockWidget owner;
	ClockClickListener(ClockWidget clockWidget) {
		this.owner = clockWidget;
	}

	@Override
	public final void onClick(View v) 
	{
	    if (owner.clickIntent != null) {
	      owner.getContext().startActivity(owner.clickIntent);
	    }
	}
}
