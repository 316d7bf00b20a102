/*
 * Click listener that ignores every click; its indicator reference is only stored.
 */
package com.kk.handyswipe.view;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
   final ViewPagerIndicator indicator;
   NoOpClickListener(ViewPagerIndicator outer) { indicator = outer; }

   @Override
   public final void onClick(View v) { }
}
