/*
 * Opens the system app details screen for one CPU usage entry's package when a view is clicked,
 * starting it through the adapter's activity.
 */
package com.mirevik;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class AppSettingsClickListener implements View.OnClickListener {
	AppSettingsClickListener(CpuListAdapter a, CpuUsageEntry e) {
		adapter = a;
		entry = e;
	}

	private final CpuUsageEntry entry;
	final CpuListAdapter adapter;

	@Override
	public final void onClick(View view) {
		Intent settingsWindowIntent = new Intent(
				android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", entry.packageName, null));
		// NEW_TASK and EXCLUDE_FROM_RECENTS launch the settings screen in its own task and keep it
		// out of the recents list.
		settingsWindowIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		// Any exception from starting the screen is caught and dropped, so a failed click does
		// nothing.
		try {
			adapter.activity.startActivity(settingsWindowIntent);
		} catch (Exception e) {

		}
	}
}
