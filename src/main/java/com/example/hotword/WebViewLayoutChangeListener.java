package com.example.hotword;

import android.view.View;

/*
 * Watches layout height changes to detect the keyboard;
 * when the keyboard is hidden, the search box shows the page title again
 */
final class WebViewLayoutChangeListener implements View.OnLayoutChangeListener {
	final WebViewActivity activity;

	WebViewLayoutChangeListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
			int oldBottom) {
		// Zero bottoms come from a first layout and are skipped; only jumps of more than a quarter
		// of the screen height count, for example more than 480 on 1920.
		if (oldBottom != 0 && bottom != 0 && oldBottom - bottom > activity.keyboardThreshold) {
			// keyboard shown
		} else if (oldBottom != 0 && bottom != 0 && bottom - oldBottom > activity.keyboardThreshold) {
			// keyboard hidden
			activity.searchView.setQuery(activity.pageTitle);
		}
	}
	
}
