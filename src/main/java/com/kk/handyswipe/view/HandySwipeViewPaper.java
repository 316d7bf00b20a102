/*
 * A ViewPager that takes a touch gesture away from its children once the finger has moved at least
 * 20 pixels from where it went down, counting horizontal and vertical movement together.
 */
package com.kk.handyswipe.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HandySwipeViewPaper
  extends ViewPager
{
  private final float touchSlop = 20.0F;
  private float downX;
  private float downY;
  
  public HandySwipeViewPaper(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public boolean onInterceptTouchEvent(MotionEvent event)
  {
    if (event.getAction() == MotionEvent.ACTION_DOWN)
    {
      this.downX = event.getX();
      this.downY = event.getY();
    }
    else if (event.getAction() == MotionEvent.ACTION_MOVE)
    {
      float x = event.getX();
      float y = event.getY();
      // Sum of the x and y distances: down at (100,100) and a move to (112,109) give 12 + 9 = 21,
      // so the pager intercepts; vertical moves count too.
      if (Math.abs(this.downX - x) + Math.abs(this.downY - y) >= this.touchSlop) {
        return true;
      }
    }
    return super.onInterceptTouchEvent(event);
  }
}
