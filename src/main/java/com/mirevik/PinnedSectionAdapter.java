package com.mirevik;

import android.widget.ListAdapter;

public abstract interface PinnedSectionAdapter extends ListAdapter {

	/**
	 * True for positions whose rows act as pinnable section headers.
	 */
	public abstract boolean isItemPinned(int position);

}
