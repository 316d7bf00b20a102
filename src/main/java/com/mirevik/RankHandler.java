package com.mirevik;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Handler class for this activity.
 * 
 */
final class RankHandler extends Handler {
	/**
	 * Construct a new handler for the activity.
	 * 
	 * @param consumptionRankActivity
	 *            The activity this handler uses.
	 */
	RankHandler(ConsumptionRankActivity consumptionRankActivity) {
		super();
		this.activity = consumptionRankActivity;
	}

	final ConsumptionRankActivity activity;

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// Sent by DataLoaderThread once the items are loaded.
		case 1:
			// The load can finish after the activity has started closing, so the views are left
			// alone then.
			if (!activity.isFinishing()) {
				activity.loadingView.setVisibility(View.GONE);
				activity.adapter.setItems(activity.items);
			}
			break;
		}
	}
}
