/*
 * Forwards a list row click to ItemListAdapter's listener with the row's layout position, read at
 * click time rather than at bind time.
 */
package com.example.demo.adapter;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
	final ItemListAdapter adapter;
	private final ItemViewHolder holder;
	ItemClickListener(ItemListAdapter adapter, ItemViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		int position = holder.getLayoutPosition();
		adapter.clickListener.onItemClick(position);
	}
}
