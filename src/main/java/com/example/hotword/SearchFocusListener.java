package com.example.hotword;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/*
 * this listener works when user click the search area in main page
 * try to open search page and clear the editText's focus
 */
final class SearchFocusListener implements View.OnFocusChangeListener {
	final HotWordsActivity activity;

	SearchFocusListener(HotWordsActivity activity) {
		this.activity = activity;
	}

	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			InputMethodManager inputMethodManager = (InputMethodManager) v.getContext()
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			}
			Intent intent = new Intent(activity, SearchActivity.class);
			activity.startActivity(intent);
			// Clearing focus lets the next tap focus the box again and reopen the search page;
			// otherwise the box keeps focus and no further change fires.
			activity.searchBox.clearFocus();
		}
	}

}
