package com.elneren.maxlauncher;

import android.view.View;

final class ApplyClickListener implements
		android.view.View.OnClickListener {
	public ApplyClickListener(AppsDrawerGroupSelectAppsActivity theApp) {
		activity = theApp;
	}

	/**
	 * Saves the selection before the activity closes.
	 */
	public void onClick(View thisview) {
		activity.saveSelectedApps();
		activity.finish();
	}

	final AppsDrawerGroupSelectAppsActivity activity;
}
