/*
 * Pages the trends list like HotWordsMoreListener. The more position refills visibleWords with 12
 * hotWords entries from pageIndex, wrapping by modulo and saving the last index shown, and other
 * positions open a search for the tapped word. After either branch it also calls
 * HotWordLoader.load.
 */
package com.example.hotword;

import android.content.Intent;
import android.net.Uri;

import com.example.hotword.adapter.TrendsAdapter;
import com.example.hotword.adapter.TrendsPageListener;
import com.example.hotword.model.HotWord;

final class MainMoreListener implements TrendsPageListener {
	final MainActivity activity;

	MainMoreListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int position) {
		int lastIndex = 0;
		if (position == TrendsAdapter.MORE_POSITION) {
			activity.visibleWords.clear();
			// Example with 30 words and pageIndex 11: indices 11..22 are shown and pageIndex
			// becomes 22.
			for (int i = 0; i < 12; i++) {
				if (activity.pageIndex + i < activity.hotWords.size()) {
					activity.visibleWords.add((HotWord) activity.hotWords.get(activity.pageIndex + i));
					lastIndex = activity.pageIndex + i;
				} else {
					activity.visibleWords.add((HotWord) activity.hotWords.get((activity.pageIndex + i) % activity.hotWords.size()));
					lastIndex = (activity.pageIndex + i) % activity.hotWords.size();
				}
			}
			activity.pageIndex = lastIndex;
			activity.trendsAdapter.notifyDataSetChanged();
		} else {
			String url = "http://www.baidu.com/s?wd=" + Uri.encode(((HotWord) activity.visibleWords.get(position)).getTitle());
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(activity, WebViewActivity.class);
			intent.setData(uri);
			activity.startActivity(intent);
		}
		HotWordLoader.getInstance(activity.getApplicationContext()).load();
	}

}
