/*
 * Reloads every item with loadAllItems and passes the result to onAppsLoaded if the stored
 * callback is still the model's current one. The load happens before that check, so it runs even
 * when the result is discarded.
 */
package com.elneren.maxlauncher;

import android.content.Context;

import java.util.ArrayList;

final class LoadedAppsRunnable implements Runnable {
	final PackageChangeRunnable task;
	private final Context context;
	private final AppsPageCallback callback;

	LoadedAppsRunnable(PackageChangeRunnable packageChangeRunnable, Context context,
					   AppsPageCallback appsPageCallback) {
		this.task = packageChangeRunnable;
		this.context = context;
		this.callback = appsPageCallback;
	}

	@Override
	public final void run() {
		ArrayList<ItemInfo> allItems = LauncherModel.loadAllItems(context);
		AppsPageCallback appsPageCallback = task.model.callbacks != null ? task.model.callbacks.get() : null;
		if (callback == appsPageCallback && appsPageCallback != null) {
			callback.onAppsLoaded(allItems);
		}
	}
}
