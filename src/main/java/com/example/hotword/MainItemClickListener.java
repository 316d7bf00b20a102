/*
 * Opens the tapped all-trends word's URL in WebViewActivity, then asks the shared HotWordLoader to
 * refresh, which does nothing unless a callback has been set.
 */
package com.example.hotword;

import android.content.Intent;
import android.net.Uri;

import com.example.hotword.adapter.TrendsItemListener;
import com.example.hotword.model.HotWord;

final class MainItemClickListener implements TrendsItemListener {
	final MainActivity activity;

	MainItemClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(int position) {
		Uri uri = Uri.parse(((HotWord) activity.allWords.get(position)).getUrl());
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.setData(uri);
		activity.startActivity(intent);
		HotWordLoader.getInstance(activity.getApplicationContext()).refresh();
	}

}
