/*
 * Applies a batch of package changes to the launcher model, choosing the work by action: add,
 * update or remove each package in model.appList, with matching cache cleanup and analytics
 * events. It then drains the appList's installed, updated and removed lists. When a callback is
 * registered, it binds new apps, retitles and saves shortcuts for updated apps, and deletes stored
 * items for removed packages or components. Result notices go out as runnables on model.taskQueue
 * and are delivered only if the callback is still the model's current one. A full item reload is
 * scheduled on the main thread for every run that gets past the callback check.
 */
package com.elneren.maxlauncher;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.example.demo.adUtils.BatMobiAdService;
import com.elneren.analytics.InstallTracker;
import com.elneren.maxlauncher.data.AppUsageStore;
import com.elneren.maxlauncher.util.EventLogger;
import com.stats.agent.EventAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

final class PackageChangeRunnable implements Runnable {
	final LauncherModel model;
	/**
	 * 1 adds, 2 updates and 3 removes packages. Any other value skips the switch but still drains
	 * and binds pending changes.
	 */
	int action;
	String[] packages;

	public PackageChangeRunnable(LauncherModel launcherModel, int action, String[] packages) {
		this.model = launcherModel;
		this.action = action;
		this.packages = packages;
	}

	@Override
	public final void run() {
		AppContext appContext = model.appContext;
		Context context = AppContext.getContext();
		String[] packages = this.packages;
		int length = packages.length;
		switch (action) {
		case 1: // packages added
			// The ad-package list is read once before the loop, and each package is checked
			// against it.
			List<String> adPackages = BatMobiAdService.getAdPackages();
			for (int i = 0; i < length; i++) {
				model.appList.addPackageApps(context, packages[i]);
				// Logging failures are ignored so that one package's log error does not stop the
				// loop.
				try {
					EventLogger.log("AppInstall", packages[i]);
				} catch (Exception exception) {
				}
				InstallTracker.getInstance(context).onPackageInstalled(packages[i]);
				boolean isAdApp = adPackages.contains(packages[i]);
				if (isAdApp) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("type", packages[i]);
					EventAgent.onEvent(context, "install_ad_app_number", map);
				}
				// Every added package gets install_apps_param and install_app_number; ad packages
				// also get install_ad_app_number.
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("type", packages[i]);
				EventAgent.onEvent(context, "install_apps_param", map);

				EventAgent.onCount(context, "install_app_number");
			}
			break;
		case 2: // packages updated
			for (int i = 0; i < length; i++) {
				model.appList.updatePackageApps(context, packages[i]);
				// The package's entries are removed from the widget preview cache database.
				WidgetPreviewLoader.removePackageFromDb(model.appContext.getWidgetPreviewCacheDb(), packages[i]);
			}
			break;
		case 3: // packages removed
			List<String> adPackages2 = BatMobiAdService.getAdPackages();
			for (int i = 0; i < length; i++) {
				model.appList.removePackageApps(packages[i]);
				WidgetPreviewLoader.removePackageFromDb(model.appContext.getWidgetPreviewCacheDb(), packages[i]);
				// Usage data for the package is dropped as well.
				AppUsageStore.getInstance(context).removePackage(packages[i]);
				try {
					EventLogger.log("AppRemove", packages[i]);
				} catch (Exception exception) {
				}
				boolean isAdApp = adPackages2.contains(packages[i]);
				if (isAdApp) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("type", packages[i]);
					EventAgent.onEvent(context, "uninstall_ad_app_number", map);
				}

				EventAgent.onCount(context, "uninstall_app_number");
			}
			break;
		}
		ArrayList<AppInfo> removedWorkspaceItems = new ArrayList<AppInfo>();
		ArrayList<AppInfo> addedOrUpdatedWorkspaceItems = null;
		ArrayList<AppInfo> modifiedWorkspaceItems = null;
		// Each appList list is copied and then cleared, so the next run does not bind the
		// same changes again.
		if (model.appList.installedApps.size() > 0) {
			addedOrUpdatedWorkspaceItems = new ArrayList<AppInfo>(model.appList.installedApps);
			model.appList.installedApps.clear();
		}
		if (model.appList.updatedApps.size() > 0) {
			modifiedWorkspaceItems = new ArrayList<AppInfo>(model.appList.updatedApps);
			model.appList.updatedApps.clear();
		}
		if (model.appList.removedApps.size() > 0) {
			removedWorkspaceItems.addAll(model.appList.removedApps);
			model.appList.removedApps.clear();
		}
		// The lists were already cleared above, so when no callback is registered these changes
		// are not bound later.
		AppsPageCallback callback = model.callbacks != null ? model.callbacks.get() : null;
		if (callback == null) {
			return;
		}
		if (addedOrUpdatedWorkspaceItems != null) {
			LauncherProvider db = AppContext.getLauncherProvider();
			List<String> gamePackages = BatMobiAdService.getGamePackages();
			ArrayList<AppInfo> allGames = new ArrayList<AppInfo>();
			// An app counts as a game when its package is in the ad service's game list, or when
			// the provider is available and db.isGamePackage says so. The contains check keeps an
			// app from being added twice.
			for (AppInfo workspaceItem : addedOrUpdatedWorkspaceItems) {
				String itemPackage = workspaceItem.componentName.getPackageName();
				for (String gamePackage : gamePackages) {
					if (gamePackage.equals(itemPackage)) {
						workspaceItem.category = "game";
						allGames.add(workspaceItem);
						break;
					}
				}
				if (!allGames.contains(workspaceItem) && db != null && db.isGamePackage(itemPackage)) {
					workspaceItem.category = "game";
					allGames.add(workspaceItem);
				}
			}
			// The callback is read again here and may differ from callback above. bindApps always
			// receives the full added list as its last argument, while the list to show is a copy
			// of all new apps or only the games, depending on showAllNewApps.
			AppsPageCallback currentCallback = model.callbacks != null ? model.callbacks.get() : null;
			if (AppsCustomizePagedView.showAllNewApps) {
				ArrayList<AppInfo> newApps = new ArrayList<AppInfo>(addedOrUpdatedWorkspaceItems);
				model.bindApps(context, newApps, currentCallback, addedOrUpdatedWorkspaceItems);
			} else {
				model.bindApps(context, allGames, currentCallback, addedOrUpdatedWorkspaceItems);
			}
		}
		if (modifiedWorkspaceItems != null) {
			// Shortcuts for each updated component take the app's new title and are saved before
			// the callback is notified.
			for (AppInfo modifiedApp : modifiedWorkspaceItems) {
				for (ItemInfo item : model.getItemsForComponent(modifiedApp.componentName)) {
					if (LauncherModel.isShortcutItem(item)) {
						ShortcutInfo shortcut = (ShortcutInfo) item;
						shortcut.title = modifiedApp.title.toString();
						LauncherModel.saveShortcut(context, shortcut);
					}
				}
			}
			model.taskQueue.post(new ListCallbackRunnable(this, callback, modifiedWorkspaceItems));
		}

		// Runs for an uninstall, or for any other action that left removed components. For
		// example, action 2 with one component dropped gives packagesRemoved false and removes
		// only that component's items.
		if (action == 3 || !removedWorkspaceItems.isEmpty()) {

			boolean packagesRemoved = action == 3;
			ArrayList<String> changedPackages = new ArrayList<String>(Arrays.asList(packages));
			// For an uninstall, every item of each package is removed. The packages are also
			// dropped from the pending install-shortcut queue kept in shared preferences.
			if (packagesRemoved) {
				for (Iterator<String> iterator = changedPackages.iterator(); iterator.hasNext();) {
					String pkg = iterator.next();
					List<ItemInfo> itemsForPackage = model.getItemsForPackage(pkg);
					for (ItemInfo itemInfo : itemsForPackage) {
						LauncherModel.removeItem(context, itemInfo);
					}
				}
				SharedPreferences sp = context.getSharedPreferences("com.elneren.maxlauncher.prefs", Context.MODE_PRIVATE);
				InstallShortcutReceiver.removeFromInstallQueue(sp, changedPackages);
			} else {
				for (AppInfo removedApp : removedWorkspaceItems) {
					for (Iterator<ItemInfo> iterator = model.getItemsForComponent(removedApp.componentName)
							.iterator(); iterator.hasNext();) {
						ItemInfo itemInfo = iterator.next();
						LauncherModel.removeItem(context, itemInfo);
					}
				}
			}
			// changedPackages holds every package passed in, whichever branch ran.
			model.taskQueue.post(new ResultCallbackRunnable(this, callback, changedPackages, removedWorkspaceItems, packagesRemoved));
		}
		
		// The reload runs on the main looper 2000 ms later. ClearCallbackRunnable is posted after
		// any task-queue runnables posted above.
		new Handler(Looper.getMainLooper()).postDelayed(new LoadedAppsRunnable(this, context, callback), 2000L);
		model.taskQueue.post(new ClearCallbackRunnable(this, callback));
	}
}
