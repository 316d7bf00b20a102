package com.example.hotword;

import android.content.Context;

import java.util.ArrayList;

/*
 * Callback used by HotWordLoader
 */
public interface HotWordCallback {
	/*
	 * Load hot words ranking list
	 */
	void onLoad(Context context);
	/*
	 * Search user input
	 */
	void onSearch(Context context, String query);
	/*
	 * Fill suggestList with query suggestions
	 */
	void onSuggest(String query, ArrayList suggestList);
	/*
	 * Refresh hot words ranking list
	 */
	void onRefresh(Context context);
}
