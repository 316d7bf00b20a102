/*
 * Forwards each progress report from the WebView to the activity's progressBar field.
 */
package com.example.hotword;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/*
 * Shows the page's loading progress in the progress bar,
 * and hides the bar once the page is loaded
 */
final class WebViewChromeClient extends WebChromeClient {
	final WebViewActivity activity;

	WebViewChromeClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setProgress(newProgress);
		// Progress runs from 0 to 100; at 60 the bar is shown, at 100 it is hidden, and a later
		// load reporting below 100 shows it again.
		activity.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
	}
}
