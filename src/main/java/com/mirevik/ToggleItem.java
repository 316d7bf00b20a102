/*
 * Plain holder for one on/off row: the activity, icon and label are fixed, while checked is left
 * mutable so the row's state can change in place.
 */
package com.mirevik;

import android.graphics.drawable.Drawable;

/**
 * A quick-settings row that is on or off.
 */
final class ToggleItem {
	final SwitcherActivity activity;
	final Drawable icon;
	final String label;
	boolean checked;

	ToggleItem(SwitcherActivity activity, Drawable icon, String label, boolean checked) {
		this.activity = activity;
		this.icon = icon;
		this.label = label;
		this.checked = checked;
	}
}
