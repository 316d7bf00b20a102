package com.mirevik;

import android.widget.ListAdapter;

public interface PinnedSectionAdapter extends ListAdapter {

	/**
	 * True for view types whose rows act as pinnable section headers.
	 */
	boolean isItemViewTypePinned(int viewType);

}
