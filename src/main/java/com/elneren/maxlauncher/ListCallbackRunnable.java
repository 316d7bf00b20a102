/*
 * Delivers the updated apps from a package change to onItemsReady. This happens only when the
 * stored callback is the very object the model currently holds and is not null, so a replaced or
 * cleared callback gets nothing.
 */
package com.elneren.maxlauncher;

import java.util.ArrayList;

final class ListCallbackRunnable implements Runnable {
	final PackageChangeRunnable task;
	private final AppsPageCallback callback;
	private final ArrayList<AppInfo> modifiedItems;

	 ListCallbackRunnable(
			PackageChangeRunnable packageChangeRunnable, AppsPageCallback appsPageCallback,
			 ArrayList<AppInfo> modifiedWorkspaceItems) {
		this.task = packageChangeRunnable;
		this.callback = appsPageCallback;
		this.modifiedItems = modifiedWorkspaceItems;
	}

	@Override
	public final void run() {
		AppsPageCallback appsPageCallback = task.model.callbacks != null ? task.model.callbacks.get() : null;
		if (callback == appsPageCallback && appsPageCallback != null) {
			callback.onItemsReady(this.modifiedItems);
		}

	}
}
