/*
 * A cell layout that serves as one page of a paged view and holds the page name, the owning paged
 * view and an app-list source. Clearing removes all children and resets the layer type. The cell
 * count is the number of direct children, and the slot and hide callbacks are empty hooks for
 * subclasses.
 */
package com.elneren.maxlauncher;

import android.content.Context;
import android.os.Build;
import android.view.View;

public class PageCellLayout extends CellLayout implements PageContent
{
    protected String pageName;
    protected PagedView pagedView;
    protected AppListSource listener;

    public void onSlotSelected(int position) {}

    public void onSlotChanged(int position) {}

    public void onPageHidden() {}

    public PageCellLayout(Context context, PagedView pagedView, String pageName) {
        super(context);
        this.pagedView = pagedView;
        this.pageName = pageName;
    }

    @Override
    public void clearAll() {
        removeAllViews();
        // The layer type is reset only on Jelly Bean or later; on older versions only the children
        // are removed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    @Override
    public int getCellCount() {
        // Counts direct child views, so the number is how many items are placed, not how many
        // cells the grid has.
        return getChildCount();
    }

    public final void setListener(AppListSource listener) {
        this.listener = listener;
    }

    public final AppListSource getListener() {
        return listener;
    }
    
    /**
     * Removes key listeners from every child of the apps container, not from this layout's own
     * children; getAppsContainer must return a non-null container.
     */
    public void clearKeyListeners() {
        final AppsContainer appsContainer = getAppsContainer();
        final int childCount = appsContainer.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            final View child = appsContainer.getChildAt(i);
            child.setOnKeyListener(null);
        }
    }
}
