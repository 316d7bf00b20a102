/*
 * A drawer page that hosts one grid of app and folder items, sized and padded from the device
 * profile, with a fast scroller only when the quick A–Z bar is off. onPageHidden clears the grid
 * and rebuilds its adapter: drawer folders first, then apps from either a matching category or the
 * full list. An index control drives it through onSlotChanged and onSlotSelected, which map a slot
 * to an adapter section position, and the header-apps listener drives refreshAdapter. While
 * scrollLocked is true and pull-down is enabled, downward drags never reach the grid.
 */
package com.elneren.maxlauncher;

import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;
import com.elneren.maxlauncher.util.LabelIndexer;
import com.elneren.maxlauncher.widget.RulerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

final public class AppsPageView extends PageCellLayout implements AppsPageListener {
	private Launcher launcher;
    private DeviceProfile profile;
    AppsCustomizeAdapter adapter;
    LabelIndexer labelIndexer;
    RulerView ruler;

    DividerGridView gridView;
    boolean scrollLocked;
    private float lastTouchY;

    private FastScroller fastScroller;

    /**
     * Removes existing children so the grid is the first child added. The ruler stays null when
     * the tab host is missing. Right padding uses the drag-grip gap instead of the margin, and top
     * and bottom padding are added only when Launcher.fullPadding is set.
     */
    public AppsPageView(Launcher launcher, AppsCustomizePagedView parent, String name) {
        super(launcher, parent, name);
        this.launcher = launcher;
        removeAllViews();
        profile = AppContext.getInstance().getLauncherConfig().getDeviceProfile();
        int numCols = profile.columns;
        int rows = profile.rows;

        gridView = new DividerGridView(this, launcher);
        gridView.setFastScrollEnabled(false);
        gridView.setVerticalScrollBarEnabled(false);
        int visCols = profile.visibleColumns;
        int visRows = profile.visibleRows;
		
        initCellMetrics();
        initGapMetrics();
        gridView.setColumns(numCols);
        gridView.setOnScrollListener(new AppListScrollListener(this));
        scrollLocked = false;

        addView(gridView);

        if (!SettingsPrefs.isQuickAzBarEnabled(this.launcher)) {
            fastScroller = new FastScroller(this.launcher);
            fastScroller.attachTo(gridView);
            addView(fastScroller);
        }
        labelIndexer = this.launcher.getLabelIndexer();
        
        AppsCustomizePagedView mAppsCustomizePagedView = (AppsCustomizePagedView) pagedView;
        AppsCustomizeTabHost tabHost = mAppsCustomizePagedView.getTabHost();
        
        if (tabHost != null) {
			ruler = tabHost.ruler;
		}

        int padding = (int) getResources().getDimension(R.dimen.activity_vertical_margin);
        int ridgePadding =(int)getResources().getDimension(R.dimen.drag_grip_ridge_gap);
        
        if (Launcher.fullPadding) {
            gridView.setPadding(padding,padding,ridgePadding, padding);
		}else{
			gridView.setPadding(padding,0,ridgePadding, 0);
		}
		
    }

    public boolean isScrollLocked() {
        return scrollLocked;
    }

    /**
     * lastTouchY is set only on ACTION_DOWN, so each move is compared with where the gesture
     * began. Down at y=100 then a move at y=130 gives 30 > 0 and the event is consumed; a move to
     * y=90 passes through. Masking the action strips pointer-index bits before the switch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (AppsCustomizePagedView.pullDownEnabled) {
            switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    lastTouchY = ev.getY();
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // Swallow downward drags while the grid is locked at its top
                    if (scrollLocked && (ev.getY() - lastTouchY > 0f)) {
                        return true;
                    }
                    break;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

     @Override
     public void layoutPage(int w, int h) {
        super.layoutPage(w, h);
    }

     /**
      * A hardware-accelerated grid loses its layer, otherwise the page's child drawing cache is
      * turned off. Views are then dropped with removeAllViewsInLayout, which does not request a
      * new layout pass.
      */
     @Override
     public void clearAll() {
        if (gridView.isHardwareAccelerated()) {
	    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
	    		gridView.setLayerType(View.LAYER_TYPE_NONE, null);
	    	}
        } else {
            setChildrenDrawnWithCacheEnabled(false);
        }
        gridView.removeAllViewsInLayout();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        	setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

     /**
      * The whole page counts as one cell.
      */
     @Override
     public int getCellCount() {
        return 1;
    }

     @Override
     public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
    }

     /**
      * Only children present now lose their key listeners; children added later are not affected.
      */
     @Override
     public void clearKeyListeners() {
        final AppsContainer container = getAppsContainer();
        final int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            container.getChildAt(i).setOnKeyListener(null);
        }
    }
     
	/**
	 * A page named APPS, or any name matching no category, shows the sorted drawer folders
	 * followed by all apps. A page matching a category shows only that category's apps, with no
	 * folders. In the combined list, folders always precede apps.
	 */
	@Override
	public void onPageHidden() {
		if (gridView == null) return;
		clearAll();
		AppsCustomizePagedView mAppsCustomizePagedView = (AppsCustomizePagedView) pagedView;
		ArrayList<AppItemInfo> appInfos = new ArrayList<AppItemInfo>();
		ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
		
		if (!TextUtils.equals(this.pageName, "APPS")) {
			ArrayList<AppCategory> categories = mAppsCustomizePagedView.categories;
			boolean isClassifiedPage = false;
			for(AppCategory category:categories){
				if (TextUtils.equals(this.pageName, category.name)) {
					isClassifiedPage = true;
					appInfos.addAll(category.apps);
					items.clear();
					break;
				}
			}
			if (!isClassifiedPage) {
				appInfos.addAll(mAppsCustomizePagedView.allApps);
				items = collectSortedApps();
			}
		}else{

			appInfos.addAll(mAppsCustomizePagedView.allApps);
			items = collectSortedApps();
		}
		ArrayList<ItemInfo> mItems = new ArrayList<ItemInfo>();
		mItems.addAll(items);
		mItems.addAll(appInfos);
		
		// A new adapter is built on each call, and buildSections runs before it is attached.
		adapter = new AppsCustomizeAdapter(mItems, launcher, (AppsCustomizePagedView) pagedView, gridView);
		adapter.buildSections();
		
		gridView.setAdapter(adapter);
        // A grid without hardware acceleration gets a hardware layer. An accelerated one instead
        // enables drawing caches on the page and on the grid's current children.
        if (!gridView.isHardwareAccelerated()) {
        	gridView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }else{
			setChildrenDrawnWithCacheEnabled(true);
			setChildrenDrawingCacheEnabled(true);
		}
		// This comes after setAdapter because refreshAdapter writes header items into the adapter
		// just created.
		if (TextUtils.equals(this.pageName, "APPS")) {
			if (SettingsPrefs.isHeaderAppsEnabled(launcher)) {
				launcher.setAppsPageListener(this);
				refreshAdapter();
			}
		}
	}
	
	/**
	 * Returns the drawer's folders, LauncherModel.drawerFolders, sorted with FolderTitleComparator.
	 */
	private ArrayList<ItemInfo> collectSortedApps() {
		ArrayList<ItemInfo> mItems = new ArrayList<ItemInfo>();
		Collection<FolderInfo> folderInfos = LauncherModel.drawerFolders.values();
		for(FolderInfo folderInfo:folderInfos){
			mItems.add(folderInfo);
		}
        // Sorting replaces the map's iteration order with FolderTitleComparator's order.
        Collections.sort(mItems,new FolderTitleComparator(this));
        return mItems;
	}

	public GridView getGridView() {
		return gridView;
	}
	
	/**
	 * Acts on the grid's children rather than this page's, and only on those attached now; views
	 * the grid creates later while scrolling are unchanged. Enabling builds each cache
	 * immediately.
	 */
	@Override
	protected void setChildrenDrawingCacheEnabled(boolean enabled) {
		final int count = gridView.getChildCount();
		for (int i = 0; i < count; i++) {
			final View view = gridView.getChildAt(i);
			view.setDrawingCacheEnabled(enabled);
			// Update the drawing caches
			if (enabled) {
				view.buildDrawingCache(true);
			}
		}
	}

	/**
	 * Jumps without animation to the first adapter position of the slot's section.
	 */
	@Override
	public void onSlotChanged(int slot) {
		gridView.setSelection(adapter.getPositionForSection(slot));
	}

	/**
	 * The item at the target position is read right away, and SelectItemRunnable is posted 500 ms
	 * later, after the smooth scroll has had that long to run.
	 */
	@Override
	public void onSlotSelected(int slot) {
		int position = adapter.getPositionForSection(slot);
		gridView.smoothScrollToPosition(position);
		
		Object item = gridView.getAdapter().getItem(position);
		postDelayed(new SelectItemRunnable(this, item), 500L);
	}

	/**
	 * Does nothing when no AppListSource is set. Otherwise the source filters the parent's full
	 * app list, and the result replaces the adapter's header items. The adapter must already
	 * exist, which onPageHidden ensures before calling this.
	 */
	@Override
	public void refreshAdapter() {
		AppListSource listSource = getListener();
		if (listSource != null) {
			AppsCustomizePagedView mAppsCustomizePagedView = (AppsCustomizePagedView) pagedView;
			ArrayList<AppInfo> allApps = mAppsCustomizePagedView.allApps;

			List appInfos = listSource.filterApps(allApps, getContext());

			adapter.setHeaderItems(appInfos);
			adapter.notifyDataSetChanged();
      	}
	}

}
