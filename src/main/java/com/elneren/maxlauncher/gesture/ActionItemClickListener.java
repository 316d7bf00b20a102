/*
 * Handles a tap in the chooser's action list. The chosen action id is stored as a preference
 * string or on the shared item, then saveGesture runs.
 */
package com.elneren.maxlauncher.gesture;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

import com.elneren.maxlauncher.AppInfo;

final class ActionItemClickListener implements AdapterView.OnItemClickListener {
	final AppChooserActivity activity;

	ActionItemClickListener(AppChooserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id){
		boolean shouldFinish;
		int action;
		// The header row clears the action
		if (id == -1L && position == 0) {
			action = 0;
			shouldFinish = false;
		} else {
			// The position is shifted down by one when the adapter has a header. An action id of
			// -1 returns early, so nothing is stored and the chooser stays open.
			action = ((AppInfo) activity.actionAdapter.items.get(position - (activity.actionAdapter.hasHeader ? 1 : 0))).actionId;
			if (action == -1) {
				return;
			}
			shouldFinish = true;
		}
		// Mode 0 writes the id as text under preferenceKey, for example action 5 becomes "5".
		// Modes 3 and 4 write it onto sharedInfo. Any other mode stores nothing.
		switch (activity.mode) {
		case 0:
			PreferenceManager.getDefaultSharedPreferences(activity.hostContext).edit().putString(activity.preferenceKey, new StringBuilder().append(action).toString()).commit();
			break;
		case 3:
		case 4:
			activity.applyGestureTarget(AppChooserActivity.sharedInfo, action, null, null, null, activity.mode);
		}
		activity.saveGesture(shouldFinish);
	}
}
