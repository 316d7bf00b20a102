package com.example.demo.adapter;

import android.support.v7.widget.di;
import android.view.View;

final class ContentClickListener implements View.OnClickListener {
	final ContentAdapter owner;
	private final di holder;
	ContentClickListener(ContentAdapter owner,di holder) {
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public final void onClick(View view) {
		// The position is read from the holder on click, not captured when bound.
		int position = ((ContentViewHolder) holder).d();
		owner.itemListener.onItemClick(position);
	}
}
