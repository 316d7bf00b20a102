/*
 * A BaseAdapter over a replaceable list whose items are shown through String.valueOf, so any
 * object type works and a null item shows as "null".
 */
package com.example.hotword.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.hotword.R;

import java.util.ArrayList;

/**
 * The suggestion grid of the search page: one text for each suggestion.
 */
public class SuggestAdapter extends BaseAdapter {
	private final Context context;
	private ArrayList suggestions = new ArrayList();

	public SuggestAdapter(Context context) {
		this.context = context;
	}

	public final void setData(ArrayList suggestions) {
		// Swaps in the list without calling notifyDataSetChanged, so a view shows the new list
		// only once that is called.
		this.suggestions = suggestions;
	}

	@Override
	public final int getCount() {
		return suggestions.size();
	}

	@Override
	public final Object getItem(int position) {
		return suggestions.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across setData.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// convertView is reused when the list offers one, so the hotword_item layout's root must
		// be a TextView for both branches of the cast.
		TextView view = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.hotword_item, parent, false));
		view.setText(String.valueOf(suggestions.get(position)));
		return view;
	}
}
