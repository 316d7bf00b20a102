package com.example.demo.adapter;

import android.support.v7.widget.di;
import android.view.View;

final class ContentLongClickListener implements View.OnLongClickListener {

	final ContentAdapter owner;
	private final di holder;
	
	ContentLongClickListener(ContentAdapter owner, di holder2) {
		this.owner = owner;
		this.holder = holder2;
	}

	@Override
	public final boolean onLongClick(View v) {
		((ContentViewHolder) holder).d();
		
		// False leaves the long click unconsumed.
		return false;
	}

}
