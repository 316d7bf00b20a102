/*
 * Click handler that saves the activity's app selection and then finishes it. Saving comes first,
 * so the choice is stored before the screen closes.
 */
package com.elneren.maxlauncher;

import android.view.View;

final class ApplyClickListener implements
		android.view.View.OnClickListener {
	public ApplyClickListener(AppsDrawerGroupSelectAppsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.saveSelectedApps();
		activity.finish();
	}

	final AppsDrawerGroupSelectAppsActivity activity;
}
