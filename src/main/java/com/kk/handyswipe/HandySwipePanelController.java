package com.kk.handyswipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.kk.handyswipe.panel.Refreshable;
import com.kk.handyswipe.view.ContactPanel;
import com.kk.handyswipe.view.FavoriteAppsPanel;
import com.kk.handyswipe.view.HandySwipeViewPaper;
import com.kk.handyswipe.view.RecentAppsPanel;
import com.kk.handyswipe.view.ToolPanel;
import com.kk.handyswipe.view.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 滑动应用的Panel入口类
 */
public class HandySwipePanelController extends FrameLayout {

    private Context context;

    /**
     * The tab indicator.
     */
    private ViewPagerIndicator indicator;

    /**
     * The view pager to hold the panels.
     */
    private HandySwipeViewPaper pager;

    /**
     * The total count of pages.
     */
    private final int pageCount = 3;

    /**
     * The current page of the ViewPager.
     */
    int currentPage = 0;

    /**
     * The last page of the ViewPager.
     */
    int lastPage;

    private LayoutInflater inflater;

    private FavoriteAppsPanel favoriteAppsPanel;
    private ToolPanel toolPanel;

    private RecentAppsPanel recentAppsPanel;

    private ContactPanel contactPanel;

    private final String prefix = "open_";

    /**
     * All of the panels.
     */
    View[] panelViews;

    /**
     * Returns all of the views except the current one.
     *
     * @return All of the views except the current one.
     */
    public final View[] getOtherViews() {
        // Holds pageCount minus one views: with currentPage 1 it returns panels 0 and 2, in that
        // order.
        View[] views = new View[2];
        for (int i = 0, index = 0; i < pageCount; i++) {
            if (i != currentPage) {
                // Returns null rather than a partly filled array when the panels are not built
                // yet.
                if (panelViews == null) {
                    return null;
                }
                views[index] = panelViews[i];
                index++;
            }
        }
        return views;
    }

    /**
     * Returns current view.
     *
     * @return The current view.
     */
    public final View getCurrentView() {
        // currentPage must lie in 0..2 and panelViews must already be set.
        return panelViews[currentPage];
    }

    public HandySwipePanelController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflation must succeed for the pager and indicator lookups below to find their views.
        try {
            this.context = context;
            this.inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.inflater.inflate(LayoutRes.panelController, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        pager = (HandySwipeViewPaper) findViewById(IdRes.pager);
        // The adapter reads controller.panelViews on each call rather than keeping a copy, so it
        // serves the array assigned below.
        pager.setAdapter(new PanelPagerAdapter(this, (byte) 0));
        List<String> titles = new ArrayList<>();
        // 添加Panel的Title
        titles.add(getContext().getString(StringRes.tabTools));
        titles.add(getContext().getString(StringRes.tabFavorites));
        favoriteAppsPanel = new FavoriteAppsPanel(getContext());
        toolPanel = new ToolPanel(getContext());
        recentAppsPanel = new RecentAppsPanel(getContext());
        titles.add(getContext().getString(StringRes.tabRecent));

        // This order fixes the page indices that getToolPanel, getFavoriteAppsPanel and getRecentAppsPanel
        // return; its length must equal pageCount and the adapter count of 3.
        panelViews = new View[]{toolPanel, favoriteAppsPanel, recentAppsPanel};

        indicator = (ViewPagerIndicator) findViewById(IdRes.indicator);
        indicator.resetColumns();
        indicator.setItems(titles);
        indicator.setViewPager(pager);

        // Starts equal to currentPage, so selecting page 0 first is not treated as a change.
        lastPage = 0;
        // The listener keeps currentPage in step with the indicator; getCurrentView and
        // getOtherViews depend on it.
        indicator.setListener(new PanelPageListener(this));
    }

    public HandySwipePanelController(Context context) {
        this(context, null);
    }

    public HandySwipePanelController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reset views in the current view.
     *
     * @param refreshable The Refreshable interface.
     */
    public static void resetPanel(Refreshable refreshable) {
        // Callers cast the current page view to Refreshable before passing it in.
        refreshable.refresh();
    }

    /**
     * 获取第一个Panel实例
     *
     * @return the first panel.
     */
    public final ToolPanel getToolPanel() {
        return toolPanel;
    }

    /**
     * 获取第三个Panel实例
     *
     * @return the third panel.
     */
    public final RecentAppsPanel getRecentAppsPanel() {
        return recentAppsPanel;
    }

    /**
     * @return the favoriteAppsPanel.
     */
    public final FavoriteAppsPanel getFavoriteAppsPanel() {
        return favoriteAppsPanel;
    }

    /**
     * @return the contactPanel.
     */
    public final ContactPanel getContactPanel() {
        return contactPanel;
    }

}
