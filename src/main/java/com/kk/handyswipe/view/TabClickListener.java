/*
 * Each tab gets one instance holding its page index; a click records an analytics event named from
 * the tab's content description, then moves the pager to that page.
 */
package com.kk.handyswipe.view;

import android.view.View;

import com.stats.agent.Analytics;

final class TabClickListener implements View.OnClickListener {
   final ViewPagerIndicator indicator;
   private final int position;

   TabClickListener(ViewPagerIndicator outer, int p) {
       indicator = outer;
       position = p;
   }

   @Override
   public final void onClick(View v) {
	   Analytics.recordEvent(indicator.getContext(), "swipe_click_"+v.getContentDescription()+"items");
       indicator.viewPager.setCurrentItem(position);
   }
}
