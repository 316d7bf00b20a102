package com.example.hotword;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/*
 * Shows the page url in the search box while loading and the title when done,
 * hides the keyboard when a page starts loading
 * and turns image loading back on once a page has finished
 */
final class WebViewPageClient extends WebViewClient {
	final WebViewActivity activity;

	WebViewPageClient(WebViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Shows the address while loading; onPageFinished replaces it with the title.
		this.activity.searchView.setQuery(view.getUrl());
		String str = "onPageStarted" + view.getUrl();
		super.onPageStarted(view, url, favicon);
		InputMethodManager inputMethodManager = (InputMethodManager) view.getContext()
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
		}
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		this.activity.searchView.setQuery(view.getTitle());
		// Kept so WebViewLayoutChangeListener can restore the title when the keyboard hides.
		this.activity.pageTitle = view.getTitle();
		String str = "onPageFinished" + view.getTitle();
		// Nothing here turns images off again, so after the first finished page they stay on.
		if (!this.activity.webView.getSettings().getLoadsImagesAutomatically()) {
			this.activity.webView.getSettings().setLoadsImagesAutomatically(true);
		}
	}

}
