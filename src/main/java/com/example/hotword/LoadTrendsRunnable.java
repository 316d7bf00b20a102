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
final class LoadTrendsRunnable implements Runnable {
	final HotWordsActivity activity;
	LoadTrendsRunnable(HotWordsActivity activity) {
		this.activity = activity;
	}
	
	public final void run() {
		Message msg = new Message();
		
		// read trends from cache storage
		// if cache storage has no trends data, get trends from network
		String data = TextUtils.isEmpty(HttpFileCache.loadCache())
				? HttpFileCache.fetchAndCache(activity.trendsUrl, activity.trendsParams)
				: HttpFileCache.loadCache();
		
		Bundle bundle = new Bundle();
		// The key must match TrendsHandler, and parseTrends must return an ArrayList of
		// Parcelables for this cast and put to succeed.
		bundle.putParcelableArrayList("trendsList", (ArrayList) TrendsParser.parseTrends(data));
		msg.setData(bundle);
		// Handled on the main thread, where TrendsHandler was created together with the activity.
		activity.handler.sendMessage(msg);
	}

}
