/*
 * Touch listener shared by the favorite-panel slots; it paints the touched view in the pressed
 * color on touch down and resets it to transparent when the gesture ends.
 */
package com.kk.handyswipe.view;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.kk.handyswipe.ColorRes;

final class TouchHighlightListener
  implements View.OnTouchListener
{
  TouchHighlightListener(FavoriteAppsPanel panel)
  {
    this.panel = panel;
  }
  
  final FavoriteAppsPanel panel;
  
  public final boolean onTouch(View view, MotionEvent event)
  {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      view.setBackgroundColor(this.panel.getResources().getColor(ColorRes.pressedColor));
    } else if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL) || (event.getAction() == MotionEvent.ACTION_OUTSIDE)) {
      view.setBackgroundColor(Color.TRANSPARENT);
    }
    // Returning false lets the view still handle the event itself, so its click listener fires.
    return false;
  }
}
