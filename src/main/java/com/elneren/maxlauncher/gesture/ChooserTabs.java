/*
 * Pairs a strip of text tabs with a ViewPager whose pages are views already inside the pager.
 * addTab records a page and a tab at the same index, so a tab's place in the strip is its page
 * number; clicking a tab moves the pager there, and the page-change callback selects the matching
 * tab. The class is also the pager's adapter: it hands back the existing page views and never
 * removes them.
 */
package com.elneren.maxlauncher.gesture;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Tabs over a ViewPager whose pages are its own children in the layout: each added tab shows the
 * child with the given id as its page, through the pager's adapter. Tapping a tab shows its page;
 * the tab of the page shown is selected.
 */
class ChooserTabs extends PagerAdapter implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private final Context context;
    private final ViewGroup tabStrip;
    private final ViewPager pager;
    private final ArrayList<View> pages = new ArrayList<View>();

    ChooserTabs(Context context, ViewGroup tabStrip, ViewPager pager) {
        this.context = context;
        this.tabStrip = tabStrip;
        this.pager = pager;
        pager.addOnPageChangeListener(this);
    }

    void addTab(int titleRes, int pageViewId) {
        // The page is looked up among the pager's descendants, so the id must be inside the
        // pager's layout.
        pages.add(pager.findViewById(pageViewId));
        TextView tab = new TextView(context);
        tab.setText(titleRes);
        tab.setPadding(24, 24, 24, 24);
        tab.setOnClickListener(this);
        // Only the first tab starts selected, matching page 0, which the pager shows first.
        tab.setSelected(pages.size() == 1);
        tabStrip.addView(tab);
        // The first tab installs the adapter; later ones tell the pager its count grew.
        if (pager.getAdapter() == null) {
            pager.setAdapter(this);
        } else {
            notifyDataSetChanged();
        }
        // The limit covers every page, so all of them stay attached while any one is shown.
        pager.setOffscreenPageLimit(pages.size());
    }

    @Override
    public void onClick(View tab) {
        // The strip must hold only tabs, added in page order, or indexes stop matching pages.
        pager.setCurrentItem(tabStrip.indexOfChild(tab));
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page is already a child of the pager, so it is returned without adding it to
        // container.
        return pages.get(position);
    }

    /** The pages stay the pager's children. */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
