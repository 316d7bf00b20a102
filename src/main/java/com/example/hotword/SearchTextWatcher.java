/*
 * Recomputes suggestions for SearchActivity on every text change through HotWordLoader. It shows
 * the suggestion layout with the new list when any come back and hides it otherwise.
 */
package com.example.hotword;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.ArrayList;

final class SearchTextWatcher implements TextWatcher {
	final SearchActivity activity;

	SearchTextWatcher(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		ArrayList list = HotWordLoader.getInstance(this.activity.getApplicationContext())
				.getSuggestions(s.toString());
		// While hidden, the adapter keeps its previous list until the next non-empty result
		// replaces it.
		if (list.size() > 0) {
			this.activity.suggestionsLayout.setVisibility(View.VISIBLE);
			this.activity.suggestAdapter.setData(list);
			this.activity.suggestAdapter.notifyDataSetChanged();
		} else {
			this.activity.suggestionsLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public final void afterTextChanged(Editable s) {

	}
}
