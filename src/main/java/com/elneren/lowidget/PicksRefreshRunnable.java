/*
 * Reloads the picks list into the static field shared by all picks widgets, fills in their
 * details, then redraws the owner. A JSON error while filling is printed, and the redraw still
 * happens.
 */
package com.elneren.lowidget;

import com.elneren.ad.AdAppRecommendActivity;

import org.json.JSONException;

final class PicksRefreshRunnable implements Runnable 
{
	final PicksWidget owner;
	PicksRefreshRunnable(PicksWidget owner) {
		this.owner = owner;
	}
	
	  @Override
	  public final void run() {
		  PicksWidget.picks = AdAppRecommendActivity.loadPicks(owner.context);
			try {
				AdAppRecommendActivity.fillPicks(owner.context, PicksWidget.picks);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		  owner.refreshWidget();
	  }
}
