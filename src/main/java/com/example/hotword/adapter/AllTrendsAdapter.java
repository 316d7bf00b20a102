/*
 * Overrides TrendsAdapter's two hooks, so every position, 11 included, shows its word's title and
 * taps go to the item listener instead of the page listener.
 */
package com.example.hotword.adapter;

import android.content.Context;

import com.example.hotword.model.HotWord;

import java.util.List;

/**
 * The grid of all trending words: each item shows its word, and a tap goes to the item listener
 * with the item's position.
 */
public class AllTrendsAdapter extends TrendsAdapter {
	private TrendsItemListener itemListener;

	public AllTrendsAdapter(Context context, List words) {
		super(context, words);
	}

	public final void setItemListener(TrendsItemListener itemListener) {
		this.itemListener = itemListener;
	}

	@Override
	final CharSequence label(int position) {
		return ((HotWord) words.get(position)).getTitle();
	}

	@Override
	final void onSelected(int position) {
		// setItemListener must be called before the first tap, or this throws
		// NullPointerException.
		itemListener.onItemSelected(position);
	}
}
