/*
 * Callback for a tap in the trends strip, given the position, where 11 stands for "more".
 */
package com.example.hotword.adapter;

/*
 * Tap on an item of the trends strip; position 11 is "more"
 */
public interface TrendsPageListener {
	void onPageSelected(int position);
}
