/*
 * Callback for a tap in the all-words grid, given the tapped item's position.
 */
package com.example.hotword.adapter;

/*
 * Tap on a word of the grid of all words
 */
public interface TrendsItemListener {
	void onItemSelected(int position);
}
