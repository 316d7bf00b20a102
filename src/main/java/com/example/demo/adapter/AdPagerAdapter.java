/*
 * Shows a fixed list of prebuilt ad views as ViewPager pages, adding each page's view to the pager
 * when it is instantiated and removing it when it is destroyed. The page view itself is returned
 * as the page key, so isViewFromObject matches by identity.
 */
package com.example.demo.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.demo.view.FacebookAdRecommendView;

import java.util.List;

public final class AdPagerAdapter extends PagerAdapter {
    /**
     * Held by reference; every element must be a FacebookAdRecommendView, and the pager must be
     * notified after the list changes.
     */
    private List pages;
    
    public AdPagerAdapter(List pages) {
    	
    	this.pages = pages;
	}
	
    @Override
    public final Object instantiateItem(View container, int position) {
    	
    	FacebookAdRecommendView parentView = (FacebookAdRecommendView)pages.get(position);
        ((ViewPager) container).addView(parentView);
        return parentView;
    }

    @Override
    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) pages.get(position));
    }

	@Override
	public final int getCount() {
		return pages.size();
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
