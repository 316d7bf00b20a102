/*
 * Runnable for one receiver of one app. It writes the entry's label into the static
 * StartupFragment.currentName and passes the flag, package name and receiver name to
 * RootUtils.setPackageEnabled. If that call reports a change, the task flips the flag. In every
 * case it clears the entry's busy flag and sends the outcome through the adapter's uiHandler.
 */
package com.mirevik;

import java.util.Map;

/**
 * Sets one boot receiver of an app through the root shell. The state's value is the receiver's
 * excluded flag, so an excluded receiver is enabled and any other disabled; a change turns the
 * flag over. A change only refreshes the list (message 100); without root nothing changes and
 * the list shows the result message (200).
 */
final class ComponentToggleTask implements Runnable {
	final AppListAdapter adapter;
	private final Map.Entry<String, Boolean> state;
	private final AppEntry entry;

	ComponentToggleTask(AppListAdapter a, Map.Entry<String, Boolean> s, AppEntry e) {
		adapter = a;
		state = s;
		entry = e;
	}

	@Override
	public final void run() {
		// A static field shared by every task, so the task that started last decides the label it
		// holds.
		StartupFragment.currentName = entry.getLabel();
		boolean changed = RootUtils.setPackageEnabled(state.getValue(), entry.getPackageName(),
				state.getKey());
		if (changed) {
			state.setValue(!state.getValue());
		}
		entry.setBusy(false);
		adapter.uiHandler.sendEmptyMessage(changed ? 100 : 200);
	}
}
