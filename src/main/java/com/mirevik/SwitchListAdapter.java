/*
 * Reads the activity's items on every call and keeps no copy; each row's id is its position.
 * getView binds a ToggleItem from its own fields. For a LevelItem the position picks the names
 * array and the level field, and for brightness and timeout also the icon, so level rows must stay
 * at positions 2, 3 and 4.
 */
package com.mirevik;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows the activity's rows: a toggle row says on or off, a level row shows its level's icon and
 * name.
 */
final class SwitchListAdapter extends BaseAdapter {
	final SwitcherActivity activity;
	private final LayoutInflater inflater;

	SwitchListAdapter(SwitcherActivity a) {
		activity = a;
		inflater = LayoutInflater.from(a);
	}

	@Override
	public final int getCount() {
		return activity.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// Inflated against the parent without attaching it, so the row keeps its layout
			// parameters. A recycled row is rebound in full below.
			view = inflater.inflate(LayoutRes.switcherItemLayout, parent, false);
		}
		ImageView icon = (ImageView) view.findViewById(ViewRes.switchIcon);
		TextView label = (TextView) view.findViewById(ViewRes.switchLabel);
		TextView state = (TextView) view.findViewById(ViewRes.switchState);
		Object item = activity.items.get(position);
		if (item instanceof ToggleItem) {
			ToggleItem toggle = (ToggleItem) item;
			icon.setImageDrawable(toggle.icon);
			label.setText(toggle.label);
			// setText takes the resource id of the on or off string.
			state.setText(toggle.checked ? StringRes.stateOn : StringRes.stateOff);
			return view;
		}
		// Rows 2, 3 and 4 are the ringer, brightness and timeout levels.
		LevelItem levelItem = (LevelItem) item;
		Drawable drawable = levelItem.icon;
		String[] names;
		int level;
		if (position == 2) {
			names = activity.getResources().getStringArray(StringRes.ringerModes);
			// The ringer mode indexes the names directly, e.g. mode 1 shows names[1], so the array
			// needs an entry for each mode.
			level = levelItem.ringerMode;
		} else if (position == 3) {
			names = activity.getResources().getStringArray(StringRes.brightnessLevels);
			level = levelItem.brightnessLevel;
			// Automatic brightness (level 3) keeps the row's own icon.
			if (level < activity.brightnessIcons.length) {
				drawable = activity.getResources().getDrawable(activity.brightnessIcons[level]);
			}
		} else {
			names = activity.getResources().getStringArray(StringRes.timeoutLevels);
			level = levelItem.timeoutLevel;
			// The timeout level indexes both timeoutLevelIcons and the names array, so each needs
			// an entry for every level.
			drawable = activity.getResources().getDrawable(activity.timeoutLevelIcons[level]);
		}
		icon.setImageDrawable(drawable);
		label.setText(levelItem.label);
		// The same index is used for all three kinds, so a level must lie within its names array.
		state.setText(names[level]);
		return view;
	}
}
