/*
 * Click handler that finishes the group app picker without saving the selection.
 */
package com.elneren.maxlauncher;

import android.view.View;

final class CancelClickListener implements
		android.view.View.OnClickListener {
	public CancelClickListener(AppsDrawerGroupSelectAppsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.finish();
	}

	final AppsDrawerGroupSelectAppsActivity activity;
}
