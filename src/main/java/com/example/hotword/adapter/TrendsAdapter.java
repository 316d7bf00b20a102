/*
 * A RecyclerView adapter that binds words to hotword_item text views and handles taps itself: each
 * view gets the adapter as click listener when created and its position as tag when bound, and
 * onClick reads that tag back. label and onSelected are package-private hooks that
 * AllTrendsAdapter overrides, so a subclass changes the text and the tap target without touching
 * binding.
 */
package com.example.hotword.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.hotword.R;
import com.example.hotword.model.HotWord;

import java.util.List;

/**
 * The strip of trending words. The item at position 11 is "more" instead of its word; a tap on any
 * item goes to the page listener with the item's position.
 */
public class TrendsAdapter extends RecyclerView.Adapter<TrendsAdapter.WordHolder> implements View.OnClickListener {
	public static final int MORE_POSITION = 11;

	final Context context;
	final List words;
	private TrendsPageListener pageListener;

	public TrendsAdapter(Context context, List words) {
		this.context = context;
		this.words = words;
	}

	public final void setPageListener(TrendsPageListener pageListener) {
		this.pageListener = pageListener;
	}

	@Override
	public final WordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.hotword_item, parent, false);
		// One listener serves all views; the position comes from the view's tag, not from the
		// holder.
		view.setOnClickListener(this);
		return new WordHolder(view);
	}

	@Override
	public final void onBindViewHolder(WordHolder holder, int position) {
		// Set on every bind because a recycled view may still carry an older position; the int is
		// autoboxed to an Integer, which onClick casts and unboxes.
		holder.itemView.setTag(position);
		((TextView) holder.itemView).setText(label(position));
	}

	@Override
	public final int getItemCount() {
		// Every word is counted, so position 11, the twelfth item, appears as "more" only when
		// there are at least twelve words, and that word's own title is not shown in the strip.
		return words.size();
	}

	@Override
	public final void onClick(View v) {
		onSelected((Integer) v.getTag());
	}

	CharSequence label(int position) {
		return position == MORE_POSITION ? context.getString(R.string.hotword_more)
				: ((HotWord) words.get(position)).getTitle();
	}

	void onSelected(int position) {
		// setPageListener must be called before the first tap, or this throws
		// NullPointerException.
		pageListener.onPageSelected(position);
	}

	/**
	 * Adds nothing to ViewHolder; the text view is reached through itemView.
	 */
	static final class WordHolder extends RecyclerView.ViewHolder {
		WordHolder(View itemView) {
			super(itemView);
		}
	}
}
