/*
 * An ImageView whose background follows its state: a pressed drawable from touch down until the
 * gesture ends, then the selected or normal drawable according to the last setSelected call. Each
 * drawable is loaded from resources on first use and kept in a field.
 */
package com.kk.handyswipe.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.kk.handyswipe.DrawableRes;

public class IconImageView
  extends ImageView
{
  /**
   * Kept so onTouchEvent can restore the right background once a press ends.
   */
  private boolean selected;
  private Drawable normalBackground;
  private Drawable selectedBackground;
  private Drawable pressedBackground;
  
  /**
   * Until setSelected or a touch runs, the view keeps the background its layout gave it.
   */
  public IconImageView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public void setSelected(boolean selected)
  {
    super.setSelected(selected);
    this.selected = selected;
    updateBackground(selected);
  }
  
  private void updateBackground(boolean selected)
  {
    if (selected)
    {
      if (this.selectedBackground == null) {
        this.selectedBackground = getResources().getDrawable(DrawableRes.selectedBackground);
      }
      setBackgroundDrawable(this.selectedBackground);
    }
    else
    {
      if (this.normalBackground == null) {
        this.normalBackground = getResources().getDrawable(DrawableRes.normalBackground);
      }
      setBackgroundDrawable(this.normalBackground);
    }
  }
  
  public boolean onTouchEvent(MotionEvent event)
  {
    if (event.getAction() == MotionEvent.ACTION_DOWN)
    {
      if (this.pressedBackground == null) {
        this.pressedBackground = getResources().getDrawable(DrawableRes.pressedBackground);
      }
      setBackgroundDrawable(this.pressedBackground);
    }
    else if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL) || (event.getAction() == MotionEvent.ACTION_OUTSIDE))
    {
      // Up, cancel and outside all restore the state background chosen by the last setSelected
      // call.
      updateBackground(this.selected);
    }
    // Only the background changes here; ImageView's own handling still runs and its result is
    // returned.
    return super.onTouchEvent(event);
  }
}
