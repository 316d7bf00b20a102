package com.kk.handyswipe.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HandySwipeViewPaper
  extends ViewPager
{
  /**
   * Raw pixels, not scaled by screen density.
   */
  private final float touchSlop = 20.0F;
  private float downX;
  private float downY;
  
  public HandySwipeViewPaper(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  /**
   * Takes the gesture from the children once the pointer has moved at least touchSlop from where
   * it went down, measured as |dx| + |dy|. For example, dx 12 and dy 9 give 21, so the pager
   * intercepts.
   */
  public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent)
  {
    if (paramMotionEvent.getAction() == 0)
    {
      this.downX = paramMotionEvent.getX();
      this.downY = paramMotionEvent.getY();
    }
    else if (paramMotionEvent.getAction() == 2)
    {
      float f1 = paramMotionEvent.getX();
      float f2 = paramMotionEvent.getY();
      if (Math.abs(this.downX - f1) + Math.abs(this.downY - f2) >= this.touchSlop) {
        return true;
      }
    }
    return super.onInterceptTouchEvent(paramMotionEvent);
  }
}
