/*
 * Caches a list row's image, title and subtitle views, found once by id at inflation, plus the
 * adapter that created it. ItemListAdapter fills all three on every bind, so the list_item layout
 * must contain each id.
 */
package com.example.demo.adapter;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.example.demo.ViewIds;

final class ItemViewHolder extends ViewHolder {
	final ItemListAdapter adapter;
	NetworkImageView imageView;
	TextView titleView, subtitleView;
	public ItemViewHolder(ItemListAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
		imageView = (NetworkImageView) itemView.findViewById(ViewIds.item_image);
		titleView = (TextView) itemView.findViewById(ViewIds.item_title);
		subtitleView = (TextView) itemView.findViewById(ViewIds.item_subtitle);
	}

}
