/*
 * Shows the search screen. Text changes in the search view go to SearchTextWatcher, and its search
 * key goes to SearchEditorActionListener. The watcher fills the suggestion grid through
 * suggestAdapter and toggles suggestionsLayout, so those fields are package-private for it to
 * reach. The action listener reads the query from searchView and opens WebViewActivity.
 */
package com.example.hotword;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.example.hotword.adapter.SuggestAdapter;
import com.example.hotword.view.MainSearchView;

public class SearchActivity extends Activity {
	public final static String tag = SearchActivity.class.getName();

	/*
	 * UI
	 */
	MainSearchView				searchView;
	LinearLayout	suggestionsLayout;
	private GridView			suggestionsGrid;

	SuggestAdapter suggestAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_search);

		searchView = (MainSearchView) this.findViewById(R.id.searchbox_search);
		suggestionsLayout = (LinearLayout) this.findViewById(R.id.layout_suggest);
		suggestionsGrid = (GridView) this.findViewById(R.id.gridview);

		suggestAdapter = new SuggestAdapter(getApplicationContext());
		suggestionsGrid.setAdapter(suggestAdapter);

		searchView.setEditorActionListener(new SearchEditorActionListener(this));
		searchView.addTextWatcher(new SearchTextWatcher(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
