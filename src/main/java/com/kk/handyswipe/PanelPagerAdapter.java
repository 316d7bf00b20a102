/*
 * Pager adapter whose pages are the controller's panelViews, added to and removed from the pager
 * by position. The pager holds the same view objects the controller returns, so page state
 * persists while a page is off screen.
 */
package com.kk.handyswipe;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class PanelPagerAdapter extends PagerAdapter {

    final HandySwipePanelController controller;

    private PanelPagerAdapter(HandySwipePanelController controller) {
        this.controller = controller;
    }

    /**
     * The byte argument only selects this overload.
     */
    PanelPagerAdapter(HandySwipePanelController controller, byte b) {
        this(controller);
    }

    @Override
    public final int getCount() {
        // Fixed at 3, matching the length of panelViews; a larger count would index past that
        // array.
        return 3;
    }

    @Override
    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(this.controller.panelViews[position]);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so comparing identities is enough.
        return view == object;
    }

    @Override
    public final Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(this.controller.panelViews[position]);
        return this.controller.panelViews[position];
    }
}
