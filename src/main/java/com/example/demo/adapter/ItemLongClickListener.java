/*
 * Handles long clicks on list rows by reading the layout position and returning false, so the
 * press stays unconsumed and the click listener still fires.
 */
package com.example.demo.adapter;

import android.view.View;

final class ItemLongClickListener implements View.OnLongClickListener {
	final ItemListAdapter adapter;
	private final ItemViewHolder holder;
	ItemLongClickListener(ItemListAdapter adapter, 
			ItemViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public final boolean onLongClick(View v) {
		holder.getLayoutPosition();
		return false;
	}
}
