/*
 * Holds a header or footer row's ViewStub, found once by id, so ContentAdapter can inflate or
 * toggle the loading view on each bind.
 */
package com.example.demo.adapter;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.view.ViewStub;

import com.example.demo.ViewIds;

final class StubViewHolder extends ViewHolder {
	ViewStub stub;
	public StubViewHolder(View itemView) {
		super(itemView);
		stub = (ViewStub) itemView.findViewById(ViewIds.loading_stub);

	}
}
