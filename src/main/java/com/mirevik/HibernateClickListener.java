/*
 * Looks up the tapped row through the list's adapter and passes it to HibernateActivity.hibernate
 * when its kind is 0. Rows of any other kind are ignored.
 */
package com.mirevik;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on an app row hibernates the app; section headers do nothing.
 */
final class HibernateClickListener implements AdapterView.OnItemClickListener {
	final HibernateActivity activity;

	HibernateClickListener(HibernateActivity a) {
		activity = a;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		HibernateItem item = (HibernateItem) parent.getItemAtPosition(position);
		if (item.kind == 0) {
			activity.hibernate(item);
		}
	}
}
