/*
 * Handles a tap in the chooser's app list. The app's package, class and title are joined into one
 * string, which becomes the gesture target with action 6, either in preferences or on the shared
 * item. Then the chooser closes.
 */
package com.elneren.maxlauncher.gesture;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.elneren.maxlauncher.AppInfo;
import com.elneren.maxlauncher.R;
import com.elneren.maxlauncher.setting.PreferenceStore;

final class AppItemClickListener implements AdapterView.OnItemClickListener {
	final AppChooserActivity activity;

	AppItemClickListener(AppChooserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView parent, final View view,
			final int position, long id) {
		// The position is shifted down by one when the adapter has a header row.
		AppInfo appInfo = (AppInfo) activity.appAdapter.items.get(position
				- (activity.appAdapter.hasHeader ? 1 : 0));
		// Stored as "package;class;title;"
		StringBuffer notificationBuffer = new StringBuffer();
		if (appInfo != null) {
			notificationBuffer
					.append(appInfo.componentName.getPackageName())
					.append(";")
					.append(appInfo.componentName.getClassName())
					.append(";")
					.append(appInfo.title)
					.append(";");
		}
		String notificationInfo = notificationBuffer.toString();
		// Only a null AppInfo leaves the buffer empty. In that case a toast says nothing was saved
		// and the chooser stays open. Otherwise the string looks like "pkg;pkg.Main;Title;".
		if (notificationInfo.isEmpty()){
			Toast.makeText(activity.hostContext, R.string.pre_more_notification_unsave, Toast.LENGTH_SHORT).show();
		}else{
			if (notificationInfo != null) {
				switch (activity.mode) {
				case 0:
					// Mode 0 stores action "6" under the key and the app string under the key plus
					// "_string". For example, key k gives k_string.
					PreferenceManager
							.getDefaultSharedPreferences(activity.hostContext)
							.edit().putString(activity.preferenceKey, "6").commit();
					PreferenceStore.SettingsPrefs.setGestureAppInfo(activity.hostContext, notificationInfo,
							new StringBuilder(String.valueOf(activity.preferenceKey))
									.append("_string").toString());
					Toast.makeText(activity.hostContext, R.string.pre_more_notification_save, Toast.LENGTH_SHORT).show();
					break;
				case 3:
				case 4:
					// The app title becomes the slot's label, so the label is not derived from
					// action 6.
					activity.applyGestureTarget(AppChooserActivity.sharedInfo, 6,
							notificationInfo, null, appInfo.title, activity.mode);
				}
			}
			activity.saveGesture(true);
		}
	}
}
