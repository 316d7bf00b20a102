/*
 * Forwards a content row click to the adapter's item listener, reading the layout position at
 * click time so it follows moves since binding; that position counts header rows.
 */
package com.example.demo.adapter;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;

final class ContentClickListener implements View.OnClickListener {
	final ContentAdapter owner;
	private final ViewHolder holder;
	ContentClickListener(ContentAdapter owner,ViewHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public final void onClick(View view) {
		int position = holder.getLayoutPosition();
		owner.itemListener.onItemClick(position);
	}
}
