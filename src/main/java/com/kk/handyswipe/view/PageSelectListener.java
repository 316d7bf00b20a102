/*
 * Callback the indicator invokes with the index of each newly selected page.
 */
package com.kk.handyswipe.view;

public interface PageSelectListener {
	public void onIndicatorPageSelected(int position);
}
