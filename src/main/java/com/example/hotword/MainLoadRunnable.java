/*
 * Runs on a new thread started by MainActivity. It reads the cached trends text, or fetches and
 * caches it when the cache is null or empty, parses it, and posts the list to the activity's
 * handler under the key trendsList.
 */
package com.example.hotword;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.example.hotword.utils.HttpFileCache;
import com.example.hotword.utils.TrendsParser;

import java.util.ArrayList;

/*
 * Load hot words data for activity
 */
final class MainLoadRunnable implements Runnable {
	final MainActivity activity;
	MainLoadRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	public final void run() {
		Message msg = new Message();
		
		String url = "http://www.google.com/trends/hottrends/hotItems";
		String params = "ajax=1&pn=p1&htd=&htv=l";
		String data = TextUtils.isEmpty(HttpFileCache.loadCache())
				? HttpFileCache.fetchAndCache(url, params)
				: HttpFileCache.loadCache();
		
		Bundle bundle = new Bundle();
		// The cast needs parseTrends to return an ArrayList at run time.
		bundle.putParcelableArrayList("trendsList", (ArrayList) TrendsParser.parseTrends(data));
		msg.setData(bundle);
		activity.handler.sendMessage(msg);
	}

}
