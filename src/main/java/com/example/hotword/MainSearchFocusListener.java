/*
 * When MainActivity's search box gains focus, hides the soft keyboard and starts SearchActivity
 * instead of letting the user type in the box.
 */
package com.example.hotword;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class MainSearchFocusListener implements View.OnFocusChangeListener {
	final MainActivity activity;

	MainSearchFocusListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			InputMethodManager inputMethodManager = (InputMethodManager) v.getContext()
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			}
			Intent intent = new Intent(activity, SearchActivity.class);
			activity.startActivity(intent);
			// Clearing focus lets the next tap gain focus again and fire this listener once more.
			activity.searchBox.clearFocus();
		}
	}
}
