/*
 * Handles taps in the all-trends grid. It looks up the tapped position in the activity's allWords
 * list and opens that word's URL in WebViewActivity as the intent data, which WebViewActivity
 * loads on creation.
 */
package com.example.hotword;

import android.content.Intent;
import android.net.Uri;

import com.example.hotword.adapter.TrendsItemListener;
import com.example.hotword.model.HotWord;

/*
 * This listener works for all_trends_adapter item onClickListener
 */
final class HotWordItemClickListener implements TrendsItemListener {
	final HotWordsActivity activity;

	HotWordItemClickListener(HotWordsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(int position) {
		Uri uri = Uri.parse(((HotWord) activity.allWords.get(position)).getUrl());
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.setData(uri);
		activity.startActivity(intent);
	}

}
