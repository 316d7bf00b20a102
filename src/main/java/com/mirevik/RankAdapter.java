/*
 * Supplies rows for the consumption ranking list from a list of AppUsageItem objects. setItems
 * gives category items a label and icon, drops items it cannot label, and invalidates the list.
 * getView inflates a row or reuses one through RankViewHolder, then binds the label, the icon, a
 * progress value taken from the weight, and detail click listeners on both the row and its button.
 */
package com.mirevik;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

final class RankAdapter extends BaseAdapter {
	final ConsumptionRankActivity activity;

	private LayoutInflater inflater;
	/**
	 * This is the list passed to setItems, kept by reference and edited in place. It is null until
	 * then, which makes the count zero.
	 */
	private List items;

	public RankAdapter(ConsumptionRankActivity a) {
		activity = a;
		inflater = LayoutInflater.from(a);
	}

	public final void setItems(List items) {
		this.items = items;
		// The loop walks backward so that remove(ix) does not shift items still to be visited.
		for (int ix = items.size() - 1; ix >= 0; ix--) {
			AppUsageItem item = (AppUsageItem) items.get(ix);
			String label = item.getLabel();
			Drawable icon = item.getIcon();
			// Only items without a label are filled in, because app items already got theirs from
			// the package manager.
			if (label == null) {
				// Every listed category gets the same system label and icon. APP and any other
				// unlisted category fall to default and keep a null label.
				switch (item.getCategory()) {
				case IDLE:
					label = activity.getString(StringRes.system_item_label);
					icon = activity.getResources().getDrawable(
							DrawableRes.system_item_icon);
					break;
				case CELL:
					label = activity.getString(StringRes.system_item_label);
					icon = activity.getResources().getDrawable(
							DrawableRes.system_item_icon);
					break;
				case PHONE:
					label = activity.getString(StringRes.system_item_label);
					icon = activity.getResources().getDrawable(
							DrawableRes.system_item_icon);
					break;
				case WIFI:
					label = activity.getString(StringRes.system_item_label);
					icon = activity.getResources().getDrawable(
							DrawableRes.system_item_icon);
					break;
				case BLUETOOTH:
					label = activity.getString(StringRes.system_item_label);
					icon = activity.getResources().getDrawable(
							DrawableRes.system_item_icon);
					break;
				case SCREEN:
					label = activity.getString(StringRes.system_item_label);
					icon = activity.getResources().getDrawable(
							DrawableRes.system_item_icon);
					break;
				case KERNEL:
					label = activity.getString(StringRes.system_item_label);
					icon = activity.getResources().getDrawable(
							DrawableRes.system_item_icon);
					break;
				case MEDIASERVER:
					label = activity.getString(StringRes.system_item_label);
					icon = activity.getResources().getDrawable(
							DrawableRes.system_item_icon);
					break;
				default:
					break;
				}
				// Unlabelled items are removed from the caller's own list object, not from a copy.
				if (label == null) {
					items.remove(ix);
				} else {
					item.setLabel(label);
					// If the item still has no icon, it falls back to the platform's default
					// activity icon.
					if (icon == null) {
						icon = activity.getPackageManager()
								.getDefaultActivityIcon();
					}
					item.setIcon(icon);
				}
			}
		}
		this.notifyDataSetInvalidated();
	}

	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		RankViewHolder holder;
		// A new row is inflated only when there is no view to recycle. The holder stored in the
		// tag avoids repeated findViewById lookups on reuse.
		if (convertView == null) {
			holder = new RankViewHolder(activity);
			view = inflater.inflate(LayoutRes.rank_list_item, null);
			holder.icon = (ImageView) view
					.findViewById(ViewRes.rank_icon);
			holder.label = (TextView) view
					.findViewById(ViewRes.rank_label);
			holder.progressBar = ((ProgressBar) view
					.findViewById(ViewRes.rank_progress));
			holder.button = (ImageButton) (view
					.findViewById(ViewRes.rank_detail_button));
			holder.view = view;
			view.setTag(holder);
		} else {
			holder = (RankViewHolder) convertView.getTag();
		}
		final AppUsageItem item = (AppUsageItem) getItem(position);
		holder.label.setText(item.getLabel());
		holder.icon.setImageDrawable(item.getIcon());
		final double weight = item.getWeight();
		// Progress is the truncated weight plus one: a weight of 42.7 gives 43, and a weight of 0
		// gives 1.
		holder.progressBar.setProgress((int) weight + 1);
		// Fresh listeners are set on every bind, so a recycled row opens the details of its
		// current item rather than an earlier one.
		holder.button.setOnClickListener(new RankDetailClickListener(this, item));
		holder.view.setOnClickListener(new RankDetailClickListener(this, item));
		return view;
	}
}
