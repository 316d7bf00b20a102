/*
 * Forwards ViewPager page events to a ViewPagerIndicator: selections go to its optional
 * PageSelectListener and may reset the strip's scroll, scroll progress drives tab scaling, and the
 * latest scroll state is stored on the indicator.
 */
package com.kk.handyswipe.view;

import android.support.v4.view.ViewPager;

final class IndicatorPageListener implements ViewPager.OnPageChangeListener {
   final ViewPagerIndicator indicator;
   IndicatorPageListener(ViewPagerIndicator outer) { indicator = outer; }

   @Override
   public final void onPageSelected(int position) {
       if(indicator.listener != null) {
           indicator.listener.onIndicatorPageSelected(position);
       }
       // With columnCount 4, pages 0 to 2 reset the indicator to x = 0; later pages leave its
       // scroll as it is.
       if(position <= indicator.columnCount - 2){
           indicator.scrollTo(0, 0);
       }
   }

   @Override
   public final void onPageScrolled(int position, 
		   			float positionOffset, int positionOffsetPixels) {
       indicator.updateTabScale(position, positionOffset);
       if(indicator.listener != null) {
           PageSelectListener pageListener = indicator.listener;
       }
   }

   @Override
   public final void onPageScrollStateChanged(int scrollState) {
       if(indicator.listener != null) {
           PageSelectListener pageListener = indicator.listener;
       }
       indicator.scrollState = scrollState;
   }
}
