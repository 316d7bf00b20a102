/*
 * Callback receiving the layout position of a clicked list row.
 */
package com.example.demo.adapter;

public interface OnItemClickListener {
	void onItemClick(int position);
}
