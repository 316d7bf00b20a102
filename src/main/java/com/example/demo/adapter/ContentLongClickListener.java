/*
 * Handles long clicks on content rows by reading the layout position and returning false, so the
 * press stays unconsumed and the row's click listener still fires on release.
 */
package com.example.demo.adapter;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;

final class ContentLongClickListener implements View.OnLongClickListener {

	final ContentAdapter owner;
	private final ViewHolder holder;
	
	ContentLongClickListener(ContentAdapter owner, ViewHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public final boolean onLongClick(View v) {
		holder.getLayoutPosition();
		
		return false;
	}

}
