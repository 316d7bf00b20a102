package com.elneren.maxlauncher;

import android.view.View;

final class CancelClickListener implements
		android.view.View.OnClickListener {
	public CancelClickListener(AppsDrawerGroupSelectAppsActivity theApp) {
		activity = theApp;
	}

	/**
	 * Closes without saving the selection.
	 */
	public void onClick(View thisview) {
		activity.finish();
	}

	final AppsDrawerGroupSelectAppsActivity activity;
}
