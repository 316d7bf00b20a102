/*
 * Holds fixed content URIs for the favorites table. Two sit under this launcher's settings
 * authority, with change notification on or off, and one sits under a second authority;
 * getFavoriteUri builds a single-row URI.
 */
package com.elneren.maxlauncher;

import android.net.Uri;

public final class FavoritesUris implements LauncherFavoritesContract {
	static final Uri favoritesNotifyUri = Uri.parse("content://com.elneren.maxlauncher.settings/favorites?notify=true");
	static final Uri legacyFavoritesUri = Uri.parse("content://com.android.launcher2.settings/favorites?notify=true");
	static final Uri favoritesNoNotifyUri = Uri.parse("content://com.elneren.maxlauncher.settings/favorites?notify=false");

	static Uri getFavoriteUri(long id) {
		return Uri.parse("content://com.elneren.maxlauncher.settings/favorites/"
				+ id + "?notify=false");
	}

}
