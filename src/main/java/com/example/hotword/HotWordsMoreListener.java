/*
 * On the more position, visibleWords is refilled in place with 12 entries of hotWords from
 * pageIndex on, wrapping with modulo, and pageIndex is set to the last index shown. Any other
 * position opens WebViewActivity with a search URL for that visible word.
 */
package com.example.hotword;

import android.content.Intent;
import android.net.Uri;

import com.example.hotword.adapter.TrendsAdapter;
import com.example.hotword.adapter.TrendsPageListener;
import com.example.hotword.model.HotWord;

/*
 * Handles clicks in the trends list: position 11 shows the next page of words,
 * any other position searches for the clicked word
 */
final class HotWordsMoreListener implements TrendsPageListener {
	final HotWordsActivity activity;
	
	HotWordsMoreListener(HotWordsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int position) {
		int lastIndex = 0;
		if (position == TrendsAdapter.MORE_POSITION) {
			activity.visibleWords.clear();
			// Example with 15 words and pageIndex 11: i 0..3 take indices 11..14, and i 4..11 take
			// (15..22) % 15 = 0..7, so pageIndex becomes 7.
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
	}

}
