/*
 * Reacts to adapter messages on the looper of the thread that built the adapter: code 200 shows
 * the toggle result toast and then refreshes the list, code 100 only refreshes, and other codes do
 * nothing.
 */
package com.mirevik;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class AppListHandler extends Handler {
private final AppListAdapter adapter;

AppListHandler(AppListAdapter adapter) {

	this.adapter = adapter;
}

public void handleMessage(Message inputMessage) {
	switch (inputMessage.what) {
	case 200: {
		Toast.makeText(adapter.getContext(), StringRes.toggleResultMessage,
				1000).show();
		adapter.notifyDataSetChanged();
		
		break;
	}
	case 100:{
		adapter.notifyDataSetChanged();
	}
	default:
		break;
	}
}

}
