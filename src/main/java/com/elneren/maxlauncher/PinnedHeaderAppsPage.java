/*
 * Shows one app drawer page as a pinned-header list with a side header, plus a FastScroller when
 * the quick A–Z bar setting is off. The list is rebuilt in onPageHidden: old rows and caches are
 * cleared, and the page name picks all apps or one category's apps. A new SectionedAppsAdapter is
 * then filled with install-age or alphabetic sections, its sections are committed, and only then
 * is it set on the list. onSlotChanged and onSlotSelected map a slot to an adapter position and
 * move there. While pull-down is enabled and atTop is set, downward drags are consumed before they
 * reach the list.
 */
package com.elneren.maxlauncher;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elneren.maxlauncher.list.PinnedHeaderListView;
import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;
import com.elneren.maxlauncher.util.ActivityUtil;
import com.elneren.maxlauncher.util.LabelIndexer;
import com.elneren.maxlauncher.util.PinyinConverter;
import com.elneren.maxlauncher.widget.RulerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class PinnedHeaderAppsPage extends PageCellLayout implements
		AppsPageListener {
	private DeviceProfile deviceProfile;
	PinnedHeaderListView listView;
	private LabelIndexer labelProvider;
	RulerView ruler;
	SectionedAppsAdapter adapter;
	/**
	 * Read by dispatchTouchEvent and isAtTop to decide whether downward drags are swallowed; it
	 * starts false.
	 */
	boolean atTop;
	private FastScroller fastScroller;
	/**
	 * Y of the last ACTION_DOWN, the reference point for the direction of a drag.
	 */
	private float touchDownY;

	private Launcher launcher;

	public PinnedHeaderAppsPage(Launcher launcher, AppsCustomizePagedView pagedView,
                                String pageName) {
		super(launcher, pagedView, pageName);

		this.launcher = launcher;
		this.labelProvider = this.launcher.getLabelIndexer();
		AppsCustomizeTabHost tabHost = ((AppsCustomizePagedView) this.pagedView).getTabHost();
		// Without a tab host the ruler stays null.
		if (tabHost != null) {
			this.ruler = tabHost.ruler;
		}
		// Clears any views the superclass added, so the list becomes child 0, which isListAtTop
		// depends on.
		removeAllViews();
		this.deviceProfile = AppContext.getInstance().getLauncherConfig().getDeviceProfile();
		listView = new PinnedHeaderListView(this.launcher);
		listView.setDivider(null);
		listView.setOnScrollListener(new PinnedHeaderScrollListener(this));
		addView(listView);
		// The built-in fast scroll and scroll bar are off. A FastScroller view takes over only
		// when the quick A–Z bar setting is disabled.
		listView.setFastScrollEnabled(false);
		listView.setVerticalScrollBarEnabled(false);
		atTop = false;

		if (!SettingsPrefs.isQuickAzBarEnabled(this.launcher)) {
			fastScroller = new FastScroller(this.launcher);
			fastScroller.attachTo(listView);
			// It is added after the list, so it draws above it.
			addView(fastScroller);
		}
	}

	@Override
	public final void setBackground(Drawable background) {
		super.setBackground(background);
		if (background instanceof NinePatchDrawable) {
			Rect paddings = new Rect();
			background.getPadding(paddings);
		}
	}

	@Override
	@Deprecated
	public final void setBackgroundDrawable(Drawable background) {
		super.setBackgroundDrawable(background);
		if (background instanceof NinePatchDrawable) {
			Rect paddings = new Rect();
			background.getPadding(paddings);
		}
	}

	/**
	 * Returns the stored flag rather than checking again; isListAtTop measures the list itself.
	 */
	public final boolean isAtTop() {
		return atTop;
	}

	@Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public final boolean dispatchTouchEvent(MotionEvent event) {
		// Events pass straight to the default dispatch unless pull-down is enabled.
		if (AppsCustomizePagedView.pullDownEnabled) {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				touchDownY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Consume downward drags while the list is at its top
				if (atTop) {
					float dy = event.getY() - touchDownY;
					// A positive dy means the finger moved down since touch-down. For example,
					// down at y 100 and move at y 130 give dy 30, so the move is consumed and the
					// list does not scroll.
					if (dy > 0) {
						return true;
					}
				}
				break;
			default:
				break;
			}
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public final void layoutPage(int cellCountX, int cellCountY) {
		super.layoutPage(cellCountX, cellCountY);
	}

	@Override
	public final void clearAll() {
		// Drops the list's hardware layer, or under software rendering turns off cached child
		// drawing, before the rows are removed. The layer calls are guarded for API 16 and up.
		if (listView.isHardwareAccelerated()) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				listView.setLayerType(View.LAYER_TYPE_NONE, null);
			}
		} else {
			setChildrenDrawnWithCacheEnabled(false);
		}
		// Removes the list's row views without requesting a layout.
		listView.removeAllViewsInLayout();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			setLayerType(View.LAYER_TYPE_NONE, null);
		}
	}

	@Override
	public final void clearKeyListeners() {

	}

	@Override
	public final int getCellCount() {
		return 1;
	}

	@Override
	public final void onPageHidden() {

		// Rebuilds the list contents each time the page is hidden, and a new adapter replaces the
		// previous one.
		if (listView != null) {
			clearAll();
			// Requests garbage collection after the old rows and caches are dropped; the VM may
			// ignore the request.
			System.gc();

			AppsCustomizePagedView appsCustomizePagedView = (AppsCustomizePagedView) pagedView;
			final ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
			ArrayList<FolderInfo> folders = new ArrayList<FolderInfo>();

			// The page named APPS shows all apps; any other name is matched against the category
			// names.
			boolean all = TextUtils.equals(pageName, "APPS");
			boolean categoryFound = false;
			if (!all) {
				Iterator iterator = appsCustomizePagedView.categories.iterator();
				while (iterator.hasNext()) {
					AppCategory appCategory = (AppCategory) iterator.next();
					if (TextUtils.equals(pageName, appCategory.name)) {
						apps.addAll(appCategory.apps);
						// A category page gets its own apps and no folders.
						folders.clear();
						categoryFound = true;
						break;
					}
				}
			}
			// An unmatched category name falls back to all apps plus the sorted drawer folders,
			// the same as the APPS page.
			if (!categoryFound || all) {
				apps.addAll(appsCustomizePagedView.allApps);
				folders = getSortedFolders();
			}

			adapter = new SectionedAppsAdapter(launcher, listView);

			int sectionMode = SettingsPrefs.getSectionMode(launcher);
			adapter.setup(getCellWidth(), getCellHeight(), deviceProfile);

            // Mode 1 groups apps by install age with the newest group first, and mode 2 gives the
            // same groups oldest first. Any other value sorts the apps alphabetically.
            switch (sectionMode) {
                case 1:
                    addRecentSections(adapter, apps, folders, 1);
                    break;
                case 2:
                    addRecentSections(adapter, apps, folders, 2);
                    break;
                default:
                    AppListSource listener = getListener();
                    if (listener != null) {
                        // Only the alphabetic mode registers this page as the apps-page listener.
                        // When header apps are enabled, it also gives the adapter the filtered and
                        // source app lists that refreshAdapter later updates.
                        launcher.setAppsPageListener(PinnedHeaderAppsPage.this);
                        if (SettingsPrefs.isHeaderAppsEnabled(launcher)) {
                            adapter.setFilteredApps(listener.filterApps(apps, launcher));
                            adapter.setSourceApps(listener.getApps());
                        }
                    }
                    addAlphabeticSections(adapter, apps, folders);
                    break;
            }

			// Mirrors clearAll by restoring a hardware layer on the list or re-enabling and
			// building child drawing caches.
			if (listView.isHardwareAccelerated()) {
				listView.setLayerType(LAYER_TYPE_HARDWARE, null);
			} else {
				setChildrenDrawnWithCacheEnabled(true);
				setChildrenDrawingCacheEnabled(true);
			}

		    // Commits after every section and item has been added and before setAdapter, so the
		    // list first sees the final sections.
		    adapter.commitSections();

			// Inflated with the list as parent for its layout params but not attached; the list
			// takes it as its side header.
			TextView sideHeaderView = (TextView) LayoutInflater.from(launcher)
					.inflate(R.layout.pinned_header_listview_side_header,
							listView, false);
			listView.setSideHeaderView(sideHeaderView);
			sideHeaderView.setWidth(deviceProfile.sideHeaderWidth);

			// The height is the profile's side header height plus 40 px.
			sideHeaderView.setHeight(deviceProfile.sideHeaderHeight + 40);
			listView.setAdapter(adapter);
			listView.refreshPinnedHeader();
		}
	}

	private void addRecentSections(SectionedAppsAdapter adapter,
			ArrayList<AppInfo> apps, ArrayList<FolderInfo> folders, int mode) {

		Resources res = launcher.getResources();
		// Drawer folders come first, as their own section, whenever any exist.
		if (folders.size() > 0) {
			adapter.addSection(res
					.getString(R.string.category_installed_folder), new ArrayList<Object>(folders));
		}
		ArrayList<AppInfo> installedToday = new ArrayList<AppInfo>();
		ArrayList<AppInfo> installedWithinWeek = new ArrayList<AppInfo>();
		ArrayList<AppInfo> installedWithinMonth = new ArrayList<AppInfo>();
		ArrayList<AppInfo> installedLongAgo = new ArrayList<AppInfo>();
		for (AppInfo installedApp : apps) {
			if (installedApp != null) {
				long installedPackageTime = installedApp.firstInstallTime;
				// The current time is read for each app, so each age is measured when that app is
				// checked.
				long currentTime = System.currentTimeMillis();

				// Apps are bucketed by age in milliseconds: at most 86,400,000 (one day), at most
				// 7 days, at most 30 days, or older. An app installed three days ago has age
				// 259,200,000, which is over one day but within 604,800,000, so it lands in the
				// week bucket. A future install time gives a negative age and counts as today.
				if (currentTime - installedPackageTime <= 86400L * 1000L) {
					installedToday.add(installedApp);
				} else if (currentTime - installedPackageTime <= 86400L * 1000L * 7) {
					installedWithinWeek.add(installedApp);
				} else if (currentTime - installedPackageTime <= 86400L * 1000L * 30) {
					installedWithinMonth.add(installedApp);
				} else {
					installedLongAgo.add(installedApp);
				}
			}
		}
		// Mode 2 adds the groups from oldest to newest, and any other mode adds them from newest
		// to oldest. Empty groups get no section.
		if (mode == 2) {
			if (installedLongAgo.size() > 0) {
				adapter.addSection(
						res.getString(R.string.category_installed_long_ago), installedLongAgo);
			}
			if (installedWithinMonth.size() > 0) {
				adapter.addSection(
						res.getString(R.string.category_installed_one_month), installedWithinMonth);
			}
			if (installedWithinWeek.size() > 0) {
				adapter.addSection(
						res.getString(R.string.category_installed_one_week), installedWithinWeek);
			}
			if (installedToday.size() > 0) {
				adapter.addSection(res
						.getString(R.string.category_installed_today), installedToday);
			}
		} else {
			if (installedToday.size() > 0) {
				adapter.addSection(
                        res.getString(R.string.category_installed_today), installedToday);
			}
			if (installedWithinWeek.size() > 0) {
				adapter.addSection(
						res.getString(R.string.category_installed_one_week), installedWithinWeek);
			}
			if (installedWithinMonth.size() > 0) {
				adapter.addSection(
						res.getString(R.string.category_installed_one_month), installedWithinMonth);
			}
			if (installedLongAgo.size() > 0) {
				adapter.addSection(
						res.getString(R.string.category_installed_long_ago), installedLongAgo);
			}
		}
	}

	private void addAlphabeticSections(SectionedAppsAdapter adapter,
                                       ArrayList<AppInfo> apps, ArrayList<FolderInfo> folders) {
		// The # section is always added first and holds the folders, even when there are none.
		adapter.addSection("#",
				new ArrayList(folders));
		PinyinConverter converter = PinyinConverter.getInstance();
		for (AppInfo app : apps) {
			if (app != null) {
				CharSequence appName = app.title;
				String section;
				// The launcher's label indexer decides the section when it exists; otherwise the
				// section comes from the title's pinyin.
				if (labelProvider != null) {
					section = labelProvider.getSectionLabel(appName);
				} else if (TextUtils.isEmpty(appName)) {
					section = "#".toUpperCase();
					adapter.addItem(section, app);
					continue;
				} else {
					String label = converter.getPinyin(appName.toString());
					// An app whose pinyin is empty is skipped and gets no section.
					if (TextUtils.isEmpty(label)) {
						continue;
					}
					// Only the first character is kept. A non-letter or code point 160 maps to #,
					// and letters are upper-cased, so pinyin starting with z files the app under
					// Z.
					label = label.substring(0, 1);
					int codePoint = label.codePointAt(0);
					if (ActivityUtil.isNotLetter(label) || codePoint == 160) {
						label = "#";
					}
					section = label.toUpperCase();
				}
				adapter.addItem(section, app);
			}
		}
	}

	/**
	 * Reads the model's drawer folder map into a new list sorted by FolderTitleComparator.
	 */
	private ArrayList<FolderInfo> getSortedFolders() {
		ArrayList<FolderInfo> folders = new ArrayList<FolderInfo>();

		// Sorting happens on the copy, so the shared map itself is left untouched.
		for (FolderInfo folderInfo : LauncherModel.drawerFolders.values()) {
			folders.add(folderInfo);
		}

		Collections
				.sort(folders, new FolderTitleComparator(this));
		return folders;
	}

	public final android.widget.ListView getListView() {
		return listView;
	}

	@Override
	protected final void setChildrenDrawingCacheEnabled(boolean enabled) {
		// Covers only the rows currently laid out in the list; enabling also builds each row's
		// cache right away.
		int childCount = listView.getChildCount();
		for (int i = 0; i < childCount; i++) {
			listView.getChildAt(i).setDrawingCacheEnabled(enabled);
			if (enabled) {
				listView.getChildAt(i).buildDrawingCache(true);
			}
		}
	}

	@Override
	public final void onSlotChanged(int slot) {
		// Jumps without animation, using the adapter currently set on the list.
		int selection = ((SectionedAppsAdapter) listView.getAdapter()).getPositionForSlot(slot);
		listView.setSelection(selection);
	}

	@Override
	public final void onSlotSelected(int slot) {
		// Smooth-scrolls to the slot's position, then 500 ms later runs ScrollToSectionTask with
		// that slot's section.
		int selection = adapter.getPositionForSlot(slot);
		listView.smoothScrollToPosition(selection);
		Object section = adapter.getSlotSection(slot);
		postDelayed(new ScrollToSectionTask(this, section), 500L);
	}

	/**
	 * True only when child 0, the list, is a ListView showing position 0 with its first row within
	 * 3 px of the top padding, or a ScrollView at scrollY 0. Any exception, such as a list with no
	 * rows, gives false.
	 */
	final boolean isListAtTop() {
		if (getChildCount() > 0) {
			View child = getChildAt(0);
			if (child instanceof ListView) {
				try {
					if (Math
							.abs(((ListView) child).getChildAt(0).getTop() - ((ListView) child)
									.getListPaddingTop()) < 3
							&& ((ListView) child).getFirstVisiblePosition() == 0) {
						return true;
					}
				} catch (Exception e) {
				}
			} else if (child instanceof ScrollView) {
				return ((ScrollView) child).getScrollY() == 0;
			}
		}
		return false;
	}

	@Override
	public final void refreshAdapter() {
		// Runs all of the paged view's apps, not only a category's, through the listener's filter
		// and updates the adapter's filtered list. Without a listener nothing changes.
		AppListSource listener = getListener();
		if (listener != null) {
			ArrayList<AppInfo> apps = ((AppsCustomizePagedView) pagedView).allApps;
			apps = (ArrayList<AppInfo>) listener.filterApps(apps, getContext());
			adapter.updateFilteredApps(apps);
			adapter.notifyDataSetChanged();
		}
	}
}
