package com.kk.handyswipe.view;

import android.view.MotionEvent;
import android.view.View;

import com.kk.handyswipe.R;

final class HighlightTouchListener implements View.OnTouchListener {

	HighlightTouchListener(RecentAppsPanel recentAppsPanel){
		panel = recentAppsPanel;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		// 0 is ACTION_DOWN; 1, 3 and 4 are ACTION_UP, ACTION_CANCEL and ACTION_OUTSIDE, which
		// clear the highlight.
		if(motionEvent.getAction() ==0) {
			view.setBackgroundColor(panel.getResources().getColor(R.color.item_pressed));
		} else if(motionEvent.getAction() ==1 || motionEvent.getAction() ==3 || motionEvent.getAction() ==4) {
			view.setBackgroundColor(0);
		}
		// Returning false leaves the event unconsumed so click listeners still fire.
		return false;
	}
	
	final RecentAppsPanel panel;
}
