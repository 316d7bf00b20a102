package com.kk.handyswipe.view;

import android.view.MotionEvent;
import android.view.View;

import com.kk.handyswipe.ColorRes;

/**
 * Tints a shortcut while it is touched and clears the tint when the touch ends.
 */
final class TouchHighlightListener
  implements View.OnTouchListener
{
  TouchHighlightListener(FavoriteAppsPanel panel)
  {
    this.panel = panel;
  }
  
  final FavoriteAppsPanel panel;
  
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    if (paramMotionEvent.getAction() == 0) {
      paramView.setBackgroundColor(this.panel.getResources().getColor(ColorRes.pressedColor));
    } else if ((paramMotionEvent.getAction() == 1) || (paramMotionEvent.getAction() == 3) || (paramMotionEvent.getAction() == 4)) {
      paramView.setBackgroundColor(0);
    }
    // Returns false so the view's click listener still fires.
    return false;
  }
}
