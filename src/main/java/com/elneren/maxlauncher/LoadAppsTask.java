/*
 * Loads the group app picker off the main thread. doInBackground reads the group's selected
 * components first, because AppLabelComparator consults them while sorting. It then copies and
 * prepares the model's app list and sorts the copy. onPostExecute replaces the adapter's items
 * with the sorted apps and refreshes the list.
 */
package com.elneren.maxlauncher;

import android.os.AsyncTask;

import com.elneren.maxlauncher.data.AppGroupDataHelper;

import java.util.ArrayList;
import java.util.Collections;

final class LoadAppsTask extends AsyncTask {

	protected final Object doInBackground(Object params[]) {

		activity.groupHelper = AppGroupDataHelper.getInstance(activity);
		activity.selectedComponents = activity.groupHelper.getGroupApps(activity.groupId);

		// Shallow clones, so sorting and editing here do not reorder the model's own list.
		activity.apps = (ArrayList) activity.model.appList.allApps.clone();
		activity.prepareApps();
		activity.setAllApps((ArrayList) activity.model.appList.allApps.clone());

		Collections.sort(activity.apps, new AppLabelComparator(this));
		return null;

	}

	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);

		// Nothing is shown if the adapter or the list view is not set.
		if (activity.adapter != null && activity.listView != null) {

			if (activity.adapter.items == null) {
				activity.adapter.items = new ArrayList();
			} else {
				activity.adapter.items.clear();
			}

			activity.adapter.items.addAll(activity.apps);
			activity.adapter.notifyDataSetChanged();

		}
	}

	final AppsDrawerGroupSelectAppsActivity activity;

	LoadAppsTask(AppsDrawerGroupSelectAppsActivity activity) {
		super();
		this.activity = activity;
	}
}
