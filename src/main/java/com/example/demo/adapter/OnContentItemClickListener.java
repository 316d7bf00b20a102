/*
 * Callback receiving the layout position of a clicked content row.
 */
package com.example.demo.adapter;

public interface OnContentItemClickListener {
	void onItemClick(int position);
}
