/*
 * Click handler that holds one row's entry and the adapter that runs its tasks.
 */
package com.mirevik;

import android.view.View;

import java.util.Map;

/**
 * A tap on an app's state changes each of its boot receivers in turn, on the adapter's executor.
 * The row shows its spinner until the changes are done.
 */
final class AppToggleClickListener implements View.OnClickListener {
	final AppListAdapter adapter;
	private final AppEntry entry;

	AppToggleClickListener(AppListAdapter a, AppEntry e) {
		adapter = a;
		entry = e;
	}

	@Override
	public final void onClick(View view) {
		// The busy flag ignores repeated taps while the entry's tasks are pending;
		// ComponentToggleTask clears it.
		if (entry.isBusy()) {
			return;
		}
		entry.setBusy(true);
		adapter.notifyDataSetChanged();
		// Each receiver's name and flag go to their own task, so an app with three boot receivers
		// starts three tasks.
		for (Object state : entry.getComponentStates().entrySet()) {
			adapter.startEntryTask(entry, (Map.Entry<String, Boolean>) state);
		}
	}
}
