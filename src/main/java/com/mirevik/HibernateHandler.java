/*
 * Made without an explicit looper, so it runs on the thread that built it; the shared items list
 * and the adapter are touched only there. Message codes other than 1 are ignored.
 */
package com.mirevik;

import android.os.Handler;
import android.os.Message;

/**
 * Shows the loaded list when HibernateTask says loading is done (message 1).
 */
final class HibernateHandler extends Handler {
	final HibernateActivity activity;

	HibernateHandler(HibernateActivity a) {
		activity = a;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.items.clear();
			activity.items.addAll(activity.loadedItems);
			activity.hibernateListAdapter.notifyDataSetChanged();
		}
	}
}
