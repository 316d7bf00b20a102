/*
 * Keeps the launcher's list of launchable activities and records how it changes. allApps is the
 * current list, while installedApps, removedApps and updatedApps collect the entries added,
 * dropped or refreshed by the package methods. The add and update paths query launcher activities
 * by package name and send new entries through addAppInfo. addAppInfo applies the AppFilter and
 * skips components already listed. Nothing in this class clears the three change lists, so they
 * keep growing across calls.
 */
package com.elneren.maxlauncher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AppListManager {

	/**
	 * The current launchable entries; every lookup in this class scans this list.
	 */
	public ArrayList allApps;
	/**
	 * Entries accepted by addAppInfo, appended in the same step as allApps.
	 */
	public ArrayList installedApps;
	/**
	 * Entries taken out of allApps by removePackageApps or updatePackageApps.
	 */
	public ArrayList removedApps;
	/**
	 * Existing entries whose title and icon updatePackageApps reloaded in place.
	 */
	public ArrayList updatedApps;
	private IconCache iconCache;
	private AppFilter filter;

	public AppListManager(IconCache iconCache, AppFilter filter) {
		// 42 is only an initial capacity; the lists still grow past it.
		allApps = new ArrayList(42);
		installedApps = new ArrayList(42);
		removedApps = new ArrayList();
		updatedApps = new ArrayList();
		this.iconCache = iconCache;
		this.filter = filter;
	}

	public final void addAppInfo(AppInfo appinfo) {
		// shouldShowApp gets no argument here, so its answer applies whichever app this is. A null
		// filter lets every entry through.
		if (filter != null && !filter.shouldShowApp()) {
			return;
		}
		ComponentName componentname = appinfo.componentName;
		ArrayList arraylist = allApps;
		boolean flag = false;
		{
			// Linear scan by ComponentName. A component already present is skipped, so repeated
			// adds keep the first AppInfo.
			int j = arraylist.size();
			for (int i = 0; i < j; i++) {
				if (!((AppInfo) arraylist.get(i)).componentName.equals(componentname))
					continue;
				flag = true;
				break;
			}
		}
		if (!flag) {
			allApps.add(appinfo);
			installedApps.add(appinfo);
		}
	}

	public final void addPackageApps(Context context, String packagename) {
		List list = queryLauncherActivities(context, packagename);
		// If the package has no launcher activity, nothing is added.
		if (list.size() <= 0)
			return;
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			ResolveInfo resolveinfo = (ResolveInfo) iterator.next();
			addAppInfo(new AppInfo(context.getPackageManager(), resolveinfo,
					iconCache, null));
		}

	}

	/**
	 * Removes every entry whose intent component is in the package and records it in removedApps.
	 * The walk goes backwards so that removing index i does not shift entries still to be visited.
	 * Afterwards the whole icon cache is flushed, not just this package's icons.
	 */
	public final void removePackageApps(String packagename) {
		ArrayList arraylist;
label0:
		{
			arraylist = allApps;
			for (int i = arraylist.size() - 1;; i--) {
				if (i < 0)
					break label0;
				AppInfo appinfo = (AppInfo) arraylist.get(i);
				if (!packagename.equals(appinfo.intent.getComponent()
						.getPackageName()))
					continue;
				removedApps.add(appinfo);
				arraylist.remove(i);
			}
		}
		iconCache.flush();
	}

	/**
	 * Brings allApps in line with the package's current launcher activities. If none remain, every
	 * entry of the package is removed. Otherwise, entries whose class is no longer offered are
	 * removed, then each offered activity is either added new or refreshed in place. Example: the
	 * list holds A and B, and the query returns B and C. A goes to removedApps, B goes to
	 * updatedApps, and C is added.
	 */
	public final void updatePackageApps(Context context, String packagename) {
		List list = queryLauncherActivities(context, packagename);
		if (list.size() <= 0) {
			ArrayList arraylist = allApps;
			for (int i = arraylist.size() - 1; i >= 0; i--) {
				AppInfo appinfo = (AppInfo) arraylist.get(i);
				ComponentName componentname = appinfo.intent.getComponent();
				if (!packagename.equals(componentname.getPackageName())) {
					continue;
				}
				removedApps.add(appinfo);
				// Unlike removePackageApps, only this component's cache entry is dropped.
				iconCache.remove(componentname);
				arraylist.remove(i);
			}

			return;
		}
		ArrayList arraylist1 = allApps;
		for (int i = arraylist1.size() - 1; i >= 0; i--) {
			AppInfo info = (AppInfo) arraylist1.get(i);
			ComponentName componentname1 = info.intent.getComponent();
			if (!packagename.equals(componentname1.getPackageName()))
				continue;
			String className = componentname1.getClassName();
			boolean flag = false;
			// The package already matched above, so the class name alone identifies the activity.
			for (Iterator iterator = list.iterator(); iterator.hasNext();) {
				if (((ResolveInfo) iterator.next()).activityInfo.name
						.equals(className)) {
					flag = true;
					break;
				}
			}
			if (!flag) {
				removedApps.add(info);
				iconCache.remove(componentname1);
				arraylist1.remove(i);
			}
		}

		for (Iterator iterator1 = list.iterator(); iterator1.hasNext();) {
			ResolveInfo resolveinfo = (ResolveInfo) iterator1.next();
			// Matching below uses the package and class of each entry's intent component, not its
			// componentName field.
			String activityPackage = resolveinfo.activityInfo.applicationInfo.packageName;
			String activityClass = resolveinfo.activityInfo.name;
			ArrayList arraylist2 = allApps;
			AppInfo existing = null;
			for (Iterator iterator2 = arraylist2.iterator(); iterator2.hasNext();) {
				AppInfo appinfo2 = (AppInfo) iterator2.next();
				String appPackageName = appinfo2.intent.getComponent().getPackageName();
				String appClassName = appinfo2.intent.getComponent().getClassName();
				if (activityPackage.equals(appPackageName) && activityClass.equals(appClassName)) {
					existing = appinfo2;
					break;
				}
			}
			if (existing == null) {
				addAppInfo(new AppInfo(context.getPackageManager(),
						resolveinfo, iconCache, null));
			} else {
				// The old cache entry is dropped before getTitleAndIcon refreshes the existing
				// AppInfo.
				iconCache.remove(existing.componentName);
				iconCache.getTitleAndIcon(existing, resolveinfo, null);
				updatedApps.add(existing);
			}
		}

	}

	/**
	 * Returns one package's MAIN/LAUNCHER activities. A null result becomes an empty list, so
	 * callers can test its size without a null check.
	 */
	static List queryLauncherActivities(Context context, String packageName) {
		PackageManager packagemanager = context.getPackageManager();
		Intent intent = new Intent("android.intent.action.MAIN", null);
		intent.addCategory("android.intent.category.LAUNCHER");
		intent.setPackage(packageName);
		List list = packagemanager.queryIntentActivities(intent, 0);
		if (list == null)
			list = new ArrayList();
		return list;
	}

}
