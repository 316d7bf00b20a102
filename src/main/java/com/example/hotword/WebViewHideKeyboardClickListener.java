package com.example.hotword;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/*
 * When user click webview view, if the keyboard is shown on screen, try to hide it
 * otherwise, shouldn't do anything
 */
final class WebViewHideKeyboardClickListener implements View.OnClickListener {
	final WebViewActivity activity;

	WebViewHideKeyboardClickListener(WebViewActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		InputMethodManager inputMethodManager = (InputMethodManager) v.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// isActive() without a view asks whether any view is active in the input method, not only
		// v.
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		}
	}

}
