/*
 * Turns the keyboard search key in SearchActivity into a web search opened in WebViewActivity,
 * after hiding the keyboard.
 */
package com.example.hotword;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final SearchActivity activity;

	SearchEditorActionListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		// Any other action returns false, so the text view applies its default handling.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			InputMethodManager inputMethodManager = (InputMethodManager) v.getContext()
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			}
			// Uri.encode escapes the query, so a query of a b becomes a%20b in the wd parameter.
			Uri uri = Uri.parse("http://www.baidu.com/s?wd=" + Uri.encode(activity.searchView.getQuery()));
			Intent intent = new Intent(activity, WebViewActivity.class);
			intent.setData(uri);
			activity.startActivity(intent);
			handled = true;
		}
		return handled;
	}
}
