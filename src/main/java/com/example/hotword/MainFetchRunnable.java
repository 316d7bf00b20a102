/*
 * Started on a new thread by MainActivity, fetches the trends into the file cache with its own
 * copy of the URL and parameters, ignoring the returned text.
 */
package com.example.hotword;

import com.example.hotword.utils.HttpFileCache;

/*
 * Fetch hot words data for activity
 */
final class MainFetchRunnable implements Runnable {
	final MainActivity activity;
	MainFetchRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	public final void run() {
		String url = "http://www.google.com/trends/hottrends/hotItems";
		String params = "ajax=1&pn=p1&htd=&htv=l";
		HttpFileCache.fetchAndCache(url, params);
	}
}
