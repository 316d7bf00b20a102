/*
 * Serves the rows of the activity's items list to a pinned-section list, reading that list live on
 * every call. Kind 1 rows inflate the section layout and other rows the item layout.
 */
package com.mirevik;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Two view types. Each row's type comes from the kind of the HibernateItem at its position, and
 * only view type 1 is pinned.
 */
final class HibernateListAdapter extends BaseAdapter implements
		PinnedSectionAdapter {

	/**
	 * Must be set before the list asks for rows, since every method reads activity.items.
	 */
	HibernateActivity activity;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HibernateItem item = (HibernateItem) activity.items.get(position);
		// Recycled views are reused as-is; this is correct only because getItemViewType keeps each
		// kind's views apart, which also requires every kind to be 0 or 1 to match the two view
		// types.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(item.kind == 1
					? LayoutRes.hibernateSectionLayout : LayoutRes.hibernateItemLayout, parent, false);
		}
		((TextView) convertView.findViewById(ViewRes.hibernateLabel)).setText(item.label);
		// Only kind 0 rows get an icon; section rows show just the label.
		if (item.kind == 0) {
			((ImageView) convertView.findViewById(ViewRes.hibernateIcon)).setImageDrawable(item.icon);
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {

		return 2;
	}

	@Override
	public int getItemViewType(int position) {

		return ((HibernateItem) activity.items.get(position)).kind;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		if (viewType == 1)
			return true;

		return false;
	}

	@Override
	public int getCount() {
		return activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

}
