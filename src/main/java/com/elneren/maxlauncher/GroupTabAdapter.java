/*
 * Shows the groups in the activity's groups list as tab rows. Every call reads that list directly,
 * so the adapter holds no copy of its own. Each row shows the title, and for editable groups also
 * the visibility icon and a vertical divider.
 */
package com.elneren.maxlauncher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

final class GroupTabAdapter extends BaseAdapter {

	public GroupTabAdapter(AppsDrawerGroupsActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	public int getCount() {
		return activity.groups.size();
	}

	public Object getItem(int position) {
		return activity.groups.get(position);
	}

	/**
	 * Ids are plain positions, so they change when the list changes.
	 */
	public long getItemId(int position) {
		return (long) position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View layout = convertView;
		if (convertView == null) {
			layout = activity.inflater.inflate(R.layout.drawer_group_tab_item, parent, false);
		}

		AppGroup appGroup = activity.groups.get(position);
		TextView titleView = (TextView) layout.findViewById(R.id.group_title);
		titleView.setText(appGroup.title);
		ImageView iconView = (ImageView) layout.findViewById(R.id.group_icon);
		if (iconView != null) {
			// Editable groups show the icon, selected when state is 1. Other groups hide it with
			// INVISIBLE, so the row keeps its space.
			if (appGroup.editable) {
				iconView.setSelected(appGroup.state == 1);
				iconView.setVisibility(View.VISIBLE);
			} else {
				iconView.setVisibility(View.INVISIBLE);
			}

			// A new listener is set on every bind, so a recycled row never keeps the previous
			// group's listener. It is set even while the icon is hidden.
			iconView.setOnClickListener(new GroupIconClickListener(this,
					appGroup, iconView));
		}

		View verticalLineView = layout
				.findViewById(R.id.group_vertical_line);
		if (verticalLineView != null) {
			if (appGroup.editable) {
				verticalLineView.setVisibility(View.VISIBLE);
			} else {
				verticalLineView.setVisibility(View.INVISIBLE);
			}

		}

		return layout;
	}

	Context context;
	final AppsDrawerGroupsActivity activity;
}
