/*
 * Row data for the hibernate list. Kind 0 marks an installed application whose package, label and
 * icon are loaded through the activity's package manager. Kind 1 marks a label-only entry with no
 * package or icon.
 */
package com.mirevik;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

/**
 * Class of items this activity processes.
 * 
 */
final class HibernateItem {
	final HibernateActivity activity;

	String packageName;
	String label;
	Drawable icon;
	int kind;
	int uid;

	public HibernateItem(HibernateActivity activity, String label, int uid) {
		this.activity = activity;
		this.uid = uid;
		this.label = label;
		this.kind = 1;
	}

	public HibernateItem(HibernateActivity activity, ApplicationInfo app, int uid) {
		this.activity = activity;
		packageName = app.packageName;
		label = app.loadLabel(activity.packageManager).toString();
		icon = app.loadIcon(activity.packageManager);
		kind = 0;
		this.uid = uid;
	}
}
