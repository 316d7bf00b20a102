/*
 * Plain int copies of the two search bar layout ids from R.
 */
package com.example.hotword;

/**
 * Layouts of the search bars, each merged into its view.
 */
public final class LayoutRes {
	public static final int view_main_search = R.layout.view_main_search;
	public static final int view_web_search = R.layout.view_web_search;
}
