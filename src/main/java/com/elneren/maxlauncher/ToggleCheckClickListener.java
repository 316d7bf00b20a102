/*
 * Click handler that inverts the activity's checkBox; while checkBox is null, the click does
 * nothing.
 */
package com.elneren.maxlauncher;

import android.view.View;

final class ToggleCheckClickListener implements
		android.view.View.OnClickListener {
	public ToggleCheckClickListener(AppsDrawerGroupSelectAppsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View thisview) {
		if (activity.checkBox != null) {
			activity.checkBox.setChecked(!activity.checkBox.isChecked());
		}
	}

	final AppsDrawerGroupSelectAppsActivity activity;
}
