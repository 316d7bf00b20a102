package com.elneren.maxlauncher;

import android.view.View;
import android.widget.ImageView;

final class GroupIconClickListener implements android.view.View.OnClickListener {

	/**
	 * Taps on non-editable groups do nothing. Editable ones go through confirmGroupToggle instead
	 * of toggling directly.
	 */
	public void onClick(View tab) {
		if (group.editable) {
			adapter.activity.confirmGroupToggle(adapter.context, group, icon);
		}
	}

	final GroupTabAdapter adapter;
	private final ImageView icon;
	private final AppGroup group;

	GroupIconClickListener(GroupTabAdapter grouptabadapter, AppGroup appgroup,
			ImageView tabIcon) {
		adapter = grouptabadapter;
		icon = tabIcon;
		group = appgroup;
	}
}
