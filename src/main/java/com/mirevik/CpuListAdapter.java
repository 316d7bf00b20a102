/*
 * getCount, getItem and getView read the activity's entries list directly and keep no copy, so a
 * redraw shows whatever that list holds then. Each row shows an entry's label, icon, process name
 * and percent text, and its background color comes from the entry's percent. The row's settings
 * button gets an AppSettingsClickListener bound to the entry now in that row.
 */
package com.mirevik;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binds the activity's CPU entries to list rows, with a settings button per row.
 */
final class CpuListAdapter extends BaseAdapter {
	/**
	 * Built once from the constructor's context and reused for every row that has to be inflated.
	 */
	private LayoutInflater inflater;

	/**
	 * Owns the entries list and supplies the resources for the row colors.
	 */
	final CPUMonitorActivity activity;

	public CpuListAdapter(CPUMonitorActivity a, Context context) {
		activity = a;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		return activity.entries.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.entries.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0L;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// A recycled row is rebound in full below, including its background and listener.
		if (convertView == null) {
			// With a null root, the layout parameters of the row layout's root are not applied.
			view = inflater.inflate(LayoutRes.cpu_list_item, null);
		} else {
			view = convertView;
		}

		// Every element of entries must be a CpuUsageEntry, or this cast fails.
		final CpuUsageEntry entry = (CpuUsageEntry) activity.entries.get(position);
		TextView label = (TextView) view.findViewById(ViewRes.app_label);
		TextView process = (TextView) view.findViewById(ViewRes.process_name);
		ImageView icon = (ImageView) (view.findViewById(ViewRes.app_icon));
		TextView percent = (TextView) view.findViewById(ViewRes.cpu_percent);
		// Entries without a label show their process name instead.
		label.setText(entry.label != null ? entry.label : entry.processName);
		icon.setImageDrawable(entry.icon);
		process.setText(entry.processName);
		// percentText is already formatted by CpuUsageEntry, with one decimal and a percent sign.
		percent.setText(entry.percentText);
		TextView settingsButton = (TextView) view
				.findViewById(ViewRes.settings_button);
		// Entries at 2 percent or more are shown on a red background. The background is reset to
		// white otherwise, because rows are reused.
		if (entry.percent >= 2) {
			view.setBackgroundColor(activity.getResources().getColor(
					android.R.color.holo_red_light));
		} else {
			view.setBackgroundColor(activity.getResources().getColor(
					android.R.color.white));
		}
		// A fresh listener on every bind makes the button act on the entry shown now, not on the
		// one the row was first built for.
		settingsButton.setOnClickListener(new AppSettingsClickListener(this,
				entry));
		return view;
	}
}
