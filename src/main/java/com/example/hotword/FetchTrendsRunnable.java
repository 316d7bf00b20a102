/*
 * Started on a new thread by HotWordsActivity, fetches the activity's trends URL and parameters
 * into the file cache and drops the returned text.
 */
package com.example.hotword;

import com.example.hotword.utils.HttpFileCache;

/*
 * Fetch hot words data for activity
 */
final class FetchTrendsRunnable implements Runnable {
	final HotWordsActivity activity;
	FetchTrendsRunnable(HotWordsActivity activity) {
		this.activity = activity;
	}
	
	public final void run() {
		HttpFileCache.fetchAndCache(activity.trendsUrl, activity.trendsParams);
	}
}
