/*
 * Opens the system app details screen for the CpuUsageEntry in a tapped list row. The row position
 * is used to fetch the entry from the list's adapter.
 */
package com.mirevik;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

final class AppSettingsItemClickListener implements AdapterView.OnItemClickListener {
	AppSettingsItemClickListener(CPUMonitorActivity a) {
		super();

		this.activity = a;
	}

	final CPUMonitorActivity activity;

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Rows of this list hold CpuUsageEntry objects.
		CpuUsageEntry entry = (CpuUsageEntry) parent.getItemAtPosition(position);
		// The "package" scheme URI names the app whose details page the settings action shows.
		Intent settingsWindowIntent = new Intent(
				android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", entry.packageName, null));
		settingsWindowIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		// A failure to start settings is swallowed, so the tap then has no effect.
		try {
			activity.startActivity(settingsWindowIntent);
		} catch (Exception e) {

		}
	}
}
