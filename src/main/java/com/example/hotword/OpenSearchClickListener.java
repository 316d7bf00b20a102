/*
 * Starts SearchActivity with a plain intent whenever HotWordsActivity's search icon, the view it
 * is attached to, is clicked.
 */
package com.example.hotword;

import android.content.Intent;
import android.view.View;

/*
 * this listener works for search_icon on click listener
 */
final class OpenSearchClickListener implements View.OnClickListener {
	final HotWordsActivity activity;

	OpenSearchClickListener(HotWordsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, SearchActivity.class);
		activity.startActivity(intent);
	}

}
