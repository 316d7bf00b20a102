/*
 * Gives recent-app labels a pressed look: the background turns to the item_pressed colour from the
 * panel's resources on touch-down and back to transparent on release, cancel or an outside touch.
 */
package com.kk.handyswipe.view;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.kk.handyswipe.R;

final class HighlightTouchListener implements View.OnTouchListener {

	HighlightTouchListener(RecentAppsPanel recentAppsPanel){
		panel = recentAppsPanel;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			view.setBackgroundColor(panel.getResources().getColor(R.color.item_pressed));
		} else if(motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
			view.setBackgroundColor(Color.TRANSPARENT);
		}
		// Returning false leaves the event unconsumed, so the view's own click handling still runs
		// after the highlight.
		return false;
	}
	
	final RecentAppsPanel panel;
}
