package com.elneren.maxlauncher;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ImageView;

final class GroupVisibilityClickListener implements
		android.content.DialogInterface.OnClickListener {

	/**
	 * Toggles state between 1 and 0, and any value other than 1 becomes 1. The icon is selected
	 * exactly when the new state is 1. All groups are saved afterwards.
	 */
	public void onClick(DialogInterface dialoginterface, int i) {
		icon.setSelected(group.state != 1);
		group.state = group.state == 1 ? 0 : 1;
		activity.saveGroups(context);
	}

	final AppsDrawerGroupsActivity activity;
	private final ImageView icon;
	private final AppGroup group;
	private final Context context;

	GroupVisibilityClickListener(AppsDrawerGroupsActivity theApp,
			ImageView tabIcon, AppGroup appGroup, Context thecontext) {
		activity = theApp;
		icon = tabIcon;
		group = appGroup;
		context = thecontext;
	}
}
