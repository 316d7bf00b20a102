/*
 * Handles taps on a group's tab icon. An editable group asks the activity to confirm toggling it,
 * passing the context, the group and the icon. A group that is not editable ignores the tap.
 */
package com.elneren.maxlauncher;

import android.view.View;
import android.widget.ImageView;

final class GroupIconClickListener implements android.view.View.OnClickListener {

	public void onClick(View tab) {
		if (group.editable) {
			adapter.activity.confirmGroupToggle(adapter.context, group, icon);
		}
	}

	final GroupTabAdapter adapter;
	private final ImageView icon;
	private final AppGroup group;

	GroupIconClickListener(GroupTabAdapter adapter, AppGroup group,
			ImageView tabIcon) {
		this.adapter = adapter;
		icon = tabIcon;
		this.group = group;
	}
}
