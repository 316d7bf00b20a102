/*
 * Contract the apps page fulfils for model-side tasks: replacing or appending items, range and
 * icon-map updates, per-item changes, busy and page-index state, load start and finish, and the
 * results of package adds, updates and removals.
 */
package com.elneren.maxlauncher;

import java.util.ArrayList;
import java.util.HashMap;

public interface AppsPageCallback {
	/**
	 * RangeRunnable passes end as start plus count, so start 10 and count 5 give end 15.
	 */
	public void updateRange(final ArrayList<AppItemInfo> apps, int start, int end, boolean forceUpdateSearchIndices);

	public void updateIconMap(HashMap<Object, byte[]> iconMapCache);

	void updateLists(ArrayList<AppItemInfo> addedItems, ArrayList<AppItemInfo> removedItems,
					 ArrayList<AppItemInfo> modifiedItems, ArrayList<AppItemInfo> migratedItems);
	void updateSplit(ArrayList<String> changed, ArrayList<AppInfo> appInfos, boolean packagesRemoved);
	void setItems(ArrayList<ItemInfo> items);
	void addItems(ArrayList<ItemInfo> items);
	void onItemChanged(AppItemInfo info);
	void setBusy(boolean busy);
	void setPageIndex(int page);
	public int getCount();

	boolean isAccepted(ShortcutInfo itemInfo);
	void onLoadStarted();
	void onLoadFinished();
	boolean isLoading();
	void onAppsLoaded(ArrayList<ItemInfo> allItems);
	void onItemsReady(ArrayList<AppInfo> twoFacedItems);
	boolean isEmpty();
	void refreshAll();
}
