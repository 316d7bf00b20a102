/*
 * Mutable holder pairing a list position with its view and item id.
 */
package com.mirevik;

import android.view.View;

final class ListItemRecord {
	public int position;
	public View view;
	public long id;
}
