/*
 * Binds the picker's app list to rows of icon, name and checkbox. Each checkbox is ticked when the
 * app's component is in the activity's selectedComponents. The list is filled by LoadAppsTask, and
 * every row is tagged with its AppInfo.
 */
package com.elneren.maxlauncher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

final class SelectAppsAdapter extends BaseAdapter {

	public int getCount() {
		// A null items list shows as empty rather than failing.
		return items != null ? items.size() : 0;
	}

	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View layout = convertView;
		if (convertView == null) {
			layout = activity.getLayoutInflater().inflate(R.layout.hidden_app_list_item, parent, false);
		}

		if (items != null) {
			AppInfo item = (AppInfo) items.get(position);
			ImageView iconView = (ImageView) layout.findViewById(R.id.icon);
			CheckBox markView = (CheckBox) layout.findViewById(R.id.mark);
			TextView textView = (TextView) layout.findViewById(R.id.appName);
			textView.setText(item.title);
			// A missing or recycled bitmap falls back to the activity's default icon, since a
			// recycled bitmap cannot be drawn.
			if (item.iconBitmap == null || item.iconBitmap.isRecycled()) {
				iconView.setImageDrawable(activity.defaultIcon);
			} else {
				iconView.setImageBitmap(item.iconBitmap);
			}

			markView.setChecked(activity.selectedComponents.contains(item.componentName));
			layout.setTag(item);
		}
		return layout;
	}

	ArrayList items;
	final AppsDrawerGroupSelectAppsActivity activity;

	SelectAppsAdapter(AppsDrawerGroupSelectAppsActivity activity) {
		super();
		this.activity = activity;
	}
}
