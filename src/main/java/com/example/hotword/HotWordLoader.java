/*
 * The first getInstance call fixes the stored context, and later calls ignore their argument.
 * setCallback may replace or clear the callback at any time, and each request method reads it at
 * call time.
 */
package com.example.hotword;

import android.content.Context;

import java.util.ArrayList;

/*
 * Singleton that keeps the application context and forwards load, refresh,
 * search and suggestion requests to the registered callback, if any
 */
public final class HotWordLoader {
	private static HotWordLoader instance;
	private HotWordCallback callback;
	private Context context;

	private HotWordLoader(Context context) {
		// Only the application context is kept, so the long-lived instance never holds an
		// activity.
		this.context = context.getApplicationContext();
	}

	public static HotWordLoader getInstance(Context context) {
		if (instance == null) {
			instance = new HotWordLoader(context);
		}
		return instance;
	}

	public final void setCallback(HotWordCallback callback) {
		this.callback = callback;
	}

	public final void load() {
		if (callback != null) {
			callback.onLoad(context);
		}
	}

	public final void refresh() {
		if (callback != null) {
			callback.onRefresh(context);
		}
	}

	public final void search(String query) {
		if (callback != null) {
			callback.onSearch(context, query);
		}
	}

	/**
	 * Returns a new list on every call. It stays empty without a callback, and SearchTextWatcher
	 * takes an empty list to mean hide the suggestions.
	 */
	public final ArrayList getSuggestions(String query) {
		ArrayList list = new ArrayList();
		if (callback != null) {
			callback.onSuggest(query, list);
		}
		return list;
	}
}
