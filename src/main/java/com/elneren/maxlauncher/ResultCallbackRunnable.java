/*
 * Delivers the outcome of a package removal to updateSplit: the changed package names, the removed
 * apps, and whether whole packages were uninstalled (true only for action 3) rather than
 * components dropped. Delivery happens only when the stored callback is identical to the model's
 * current, non-null one.
 */
package com.elneren.maxlauncher;

import java.util.ArrayList;

final class ResultCallbackRunnable implements Runnable {
	final PackageChangeRunnable task;
	private final AppsPageCallback callback;
	private final ArrayList<String> changedPackages;
	private final ArrayList<AppInfo> removedItems;
	private final boolean packagesRemoved;

	ResultCallbackRunnable(
			PackageChangeRunnable packageChangeRunnable, AppsPageCallback appsPageCallback,
			ArrayList<String> changedPackages,
			ArrayList<AppInfo> removedWorkspaceItems, boolean packagesRemoved) {
		this.task = packageChangeRunnable;
		this.callback = appsPageCallback;
		this.changedPackages = changedPackages;
		this.removedItems = removedWorkspaceItems;
		this.packagesRemoved = packagesRemoved;
	}

	@Override
	public final void run() {
		AppsPageCallback appsPageCallback = task.model.callbacks != null ? task.model.callbacks.get() : null;
		if (callback == appsPageCallback && appsPageCallback != null) {
			callback.updateSplit(this.changedPackages, this.removedItems, this.packagesRemoved);
		}
	}
}
