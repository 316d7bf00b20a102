/*
 * Plain int copies of the search bars' view ids from R; the plain names serve one bar and the web_
 * prefixed names the other.
 */
package com.example.hotword;

/**
 * Views of the search bars.
 */
public final class ViewIds {
	public static final int search_input = R.id.search_input;
	public static final int search_clear = R.id.search_clear;
	public static final int search_button = R.id.search_button;
	public static final int web_search_input = R.id.web_search_input;
	public static final int web_search_back = R.id.web_search_back;
	public static final int web_search_clear = R.id.web_search_clear;
	public static final int web_search_button = R.id.web_search_button;
}
