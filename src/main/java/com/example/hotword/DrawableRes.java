/*
 * Plain int copies of two drawable ids from R.
 */
package com.example.hotword;

/**
 * Drawables of the browser's search bar.
 */
public final class DrawableRes {
	public static final int ic_back = R.drawable.ic_back;
	public static final int ic_cancel = R.drawable.ic_cancel;
}
