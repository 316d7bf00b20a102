/*
 * Dialog button handler that flips a group's state between 1 and 0 and then saves all groups
 * through the activity. The icon is selected exactly when the new state is 1, and any state other
 * than 1 becomes 1.
 */
package com.elneren.maxlauncher;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ImageView;

final class GroupVisibilityClickListener implements
		android.content.DialogInterface.OnClickListener {

	public void onClick(DialogInterface dialog, int which) {
		// The button pressed is not checked; any click flips the state.
		icon.setSelected(group.state != 1);
		group.state = group.state == 1 ? 0 : 1;
		activity.saveGroups(context);
	}

	final AppsDrawerGroupsActivity activity;
	private final ImageView icon;
	private final AppGroup group;
	private final Context context;

	GroupVisibilityClickListener(AppsDrawerGroupsActivity activity,
			ImageView tabIcon, AppGroup appGroup, Context context) {
		this.activity = activity;
		icon = tabIcon;
		group = appGroup;
		this.context = context;
	}
}
