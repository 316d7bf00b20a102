package com.example.hotword;

import android.content.Context;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/*
 * When user click the searchview keyboard's search button,
 * hide the keyboard and load the search for the query in the web view
 */
final class WebViewSearchActionListener implements TextView.OnEditorActionListener {
	final WebViewActivity activity;

	WebViewSearchActionListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		// Only the search action is consumed; other actions return false and keep their default
		// handling.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			InputMethodManager inputMethodManager = (InputMethodManager) v.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			}
			// currentUrl is updated before loading so it always holds the last searched address.
			activity.currentUrl = "http://www.baidu.com/s?wd=" + Uri.encode(activity.searchView.getQuery());
			activity.webView.loadUrl(activity.currentUrl);
			handled = true;
		}
		return handled;
	}

}
