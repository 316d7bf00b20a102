/*
 * TextView for the indicator's tabs that reports no overlapping rendering, so Android can skip an
 * offscreen layer when alpha is applied.
 */
package com.kk.handyswipe.view;

import android.content.Context;
import android.widget.TextView;

final class IndicatorTextView extends TextView {
   final ViewPagerIndicator indicator;
   IndicatorTextView(ViewPagerIndicator outer, Context c) {
	   super(c);
	   indicator = outer;
   }

   @Override
   public final boolean hasOverlappingRendering() { return false; }
}
