/*
 * Holds the integer menu resource id that WebViewActivity inflates for its options menu.
 */
package com.example.hotword;

public final class MenuIds {
	public static final int menuId = 2131820551;
}
