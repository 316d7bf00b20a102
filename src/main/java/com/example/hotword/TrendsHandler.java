/*
 * Delivers the list posted by LoadTrendsRunnable into HotWordsActivity on the main looper. Through
 * the weak reference, a collected activity simply drops the message.
 */
package com.example.hotword;

import android.os.Handler;
import android.os.Message;

import com.example.hotword.model.HotWord;

import java.lang.ref.WeakReference;

/*
 * Update UI with hot words data
 */
final class TrendsHandler extends Handler {
	private final WeakReference activityRef;

	public TrendsHandler(HotWordsActivity activity) {
		activityRef = new WeakReference(activity);
	}

	public final void handleMessage(Message msg) {
		HotWordsActivity activity = (HotWordsActivity) activityRef.get();
		if (activity != null) {
			activity.hotWords = msg.getData().getParcelableArrayList("trendsList");
			for (int i = 0; i < activity.hotWords.size(); i++) {
				if (i < 12) {
					activity.visibleWords.add((HotWord) activity.hotWords.get(i));
				}
				activity.allWords.add((HotWord) activity.hotWords.get(i));
			}
			// pageIndex 11 makes the first more click start from index 11.
			activity.pageIndex = 11;
			activity.trendsAdapter.notifyDataSetChanged();
			activity.allTrendsAdapter.notifyDataSetChanged();
			activity.loaded = true;
			activity.loader.dismiss();
		}
	}
}
