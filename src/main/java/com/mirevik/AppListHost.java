/*
 * Loader that does its work in loadInBackground on a worker thread and delivers the result list on
 * completion. Each boot-completed receiver becomes an entry whose label is resolved there, so slow
 * label lookups stay off the UI thread. Each entry's excluded flag is taken from its component's
 * current enabled state before the list is sorted.
 */
package com.mirevik;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads, off the UI thread, one entry for each boot receiver of the installed apps, disabled ones
 * included, sorted by label. An entry counts as excluded from startup while its receiver is
 * disabled.
 */
final class AppListHost extends AsyncTaskLoader<List> {
	final PackageManager packageManager;

	AppListHost(Context context) {
		super(context);
		packageManager = getContext().getPackageManager();
	}

	@Override
	public List loadInBackground() {
		List<ResolveInfo> receivers = packageManager.queryBroadcastReceivers(
				new Intent(Intent.ACTION_BOOT_COMPLETED), PackageManager.GET_DISABLED_COMPONENTS);
		ArrayList entries = new ArrayList();
		for (ResolveInfo receiver : receivers) {
			AppEntry entry = new AppEntry(this, receiver, packageManager);
			entry.resolveLabel(getContext());
			entry.setExcluded(!entry.isComponentEnabled());
			entries.add(entry);
		}
		Collections.sort(entries, new AppLabelComparator());
		return entries;
	}

	@Override
	protected void onStartLoading() {
		// Loads afresh every time loading starts; no earlier result is kept to return at once.
		forceLoad();
	}
}
