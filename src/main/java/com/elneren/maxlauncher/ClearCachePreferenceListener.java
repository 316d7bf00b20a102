/*
 * Clears the app cache when the preference is tapped, after logging the click through
 * LauncherSetting.logPreferenceClick.
 */
package com.elneren.maxlauncher;

import android.content.Context;
import android.preference.Preference;

import com.elneren.maxlauncher.util.ActivityUtil;

final class ClearCachePreferenceListener implements Preference.OnPreferenceClickListener {
	private final Context context;
	ClearCachePreferenceListener(Context context) {
		super();
		this.context = context;
	}
	@Override
	public boolean onPreferenceClick(Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        ActivityUtil.clearCache(context);
		// Returning false leaves the click unhandled, so the Preference still runs its default
		// click behaviour.
		return false;
	}

}
