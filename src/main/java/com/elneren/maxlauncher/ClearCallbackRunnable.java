/*
 * Posted last by PackageChangeRunnable on its task queue. When run, it reads the model's current
 * callback and compares it by identity with the one captured at construction, also requiring it to
 * be non-null.
 */
package com.elneren.maxlauncher;

final class ClearCallbackRunnable implements Runnable {
	final PackageChangeRunnable task;
	private final AppsPageCallback callback;

	 ClearCallbackRunnable(PackageChangeRunnable packageChangeRunnable,
										   AppsPageCallback appsPageCallback) {
		this.task = packageChangeRunnable;
		this.callback = appsPageCallback;
	}

	@Override
	public final void run() {
		AppsPageCallback appsPageCallback = task.model.callbacks != null ? task.model.callbacks.get() : null;
		if (this.callback == appsPageCallback && appsPageCallback != null) {
			AppsPageCallback current = this.callback;
		}

	}
}
