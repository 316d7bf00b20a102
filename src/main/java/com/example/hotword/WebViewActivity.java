/*
 * Shows the web page for the URI carried as the intent's data, under a search box. onCreate hands
 * shared state to helper classes. The page client writes the URL and title into the search box and
 * pageTitle. The layout listener compares root height changes with keyboardThreshold. The search
 * action listener loads a new search URL into webView.
 */
package com.example.hotword;

import android.app.Activity;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.example.hotword.view.WebViewSearchView;

public class WebViewActivity extends Activity {
	WebView					webView;
	ProgressBar				progressBar;

	private Uri				intentUri;
	String					currentUrl;
	String					pageTitle;
	
	WebViewSearchView			searchView;
	private View rootView;

	private int screenHeight = 0;
	int keyboardThreshold = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_webview);

		// A missing URI makes the next line throw, so every caller must set intent data.
		intentUri = getIntent().getData();
		currentUrl = intentUri.toString();
		
		rootView = this.findViewById(R.id.rootview);
		
		// For a 1920-pixel display height the threshold is 480, so only a bottom shift over 480
		// pixels counts.
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		keyboardThreshold = screenHeight / 4;// height change taken as the keyboard showing or hiding

		searchView = (WebViewSearchView) this.findViewById(R.id.searchbox_webview);
		webView = (WebView) this.findViewById(R.id.webview);
		progressBar = (ProgressBar) this.findViewById(R.id.progressbar);

		
		// adjust settings
		webView.getSettings().setLoadsImagesAutomatically(false);
		webView.getSettings().setJavaScriptEnabled(true);
		// Cached resources are used even when stale, and the network only when nothing is cached.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		// Images start disabled, and WebViewPageClient re-enables them once a page finishes.
		webView.setWebViewClient(new WebViewPageClient(this));
		webView.setWebChromeClient(new WebViewChromeClient(this));
		webView.setOnClickListener(new WebViewHideKeyboardClickListener(this));
		
		searchView.setEditorActionListener(new WebViewSearchActionListener(this));
		searchView.bindWebView(webView);
		
		rootView.addOnLayoutChangeListener(new WebViewLayoutChangeListener(this));
		
		webView.loadUrl(currentUrl);
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back walks the web history first. With none left, the activity finishes and the key
			// still reaches the default handler.
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			} else
				finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/*
	 * Menu
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
	    getMenuInflater().inflate(MenuIds.menuId, menu);
	    return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    int id = item.getItemId();

	    // The settings item is consumed without doing anything.
	    if (id == R.id.action_settings) {
	        return true;
	    }

	    return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
