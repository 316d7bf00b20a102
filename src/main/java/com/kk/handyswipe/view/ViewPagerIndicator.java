/*
 * Shows a row of text tabs for a ViewPager, each sized to the barWidth dimension divided by
 * columnCount and built either from XML children or from setItems. updateTabScale blends scale and
 * alpha between neighboring tabs, shrinking unselected tabs to unselectedScale and half opacity.
 * updateChildren gives every child a TabClickListener carrying its index. setViewPager installs an
 * IndicatorPageListener on the pager and moves it to page 0.
 */
package com.kk.handyswipe.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kk.handyswipe.DimenRes;
import com.kk.handyswipe.StyleableRes;

import java.util.Iterator;
import java.util.List;

public class ViewPagerIndicator
  extends LinearLayout
{
  private List items;
  /**
   * Scale of tabs that are not current; the current tab reaches scale 1 and alpha 1.
   */
  float unselectedScale = 0.65F;
  /**
   * Position from the last updateTabScale call; it is -1 before any call, and getChildAt returns
   * null for it.
   */
  int selectedPosition = -1;
  ViewPager viewPager;
  /**
   * Compared with ViewPager.SCROLL_STATE_IDLE, which is 0, so it starts out idle.
   */
  int scrollState = 0;
  public PageSelectListener listener;
  private int itemWidth;
  int columnCount;
  
  public ViewPagerIndicator(Context paramContext)
  {
    this(paramContext, null);
  }
  
  public ViewPagerIndicator(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    
    TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, StyleableRes.ViewPagerIndicator);
    
    this.columnCount = localTypedArray.getInt(StyleableRes.ViewPagerIndicator_columnCount, 3);
    // Zero and negative counts fall back to 3; the tab width is divided by the count.
    if (this.columnCount <= 0) {
      this.columnCount = 3;
    }
    localTypedArray.recycle();
    this.itemWidth = getItemWidth();
    setOnClickListener(new NoOpClickListener(this));
  }
  
  protected void onFinishInflate()
  {
    super.onFinishInflate();
    // Children from XML get weight 0 and a fixed width so weights do not stretch them: a barWidth
    // of 300 px with 3 columns gives 100 px each.
    int i = getChildCount();
    if (i == 0) {
      return;
    }
    for (int j = 0; j < i; j++)
    {
      View localView = getChildAt(j);
      LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams)localView.getLayoutParams();
      localLayoutParams.weight = 0.0F;
      localLayoutParams.width = (getItemWidth() / this.columnCount);
      localView.setLayoutParams(localLayoutParams);
    }
    // Attaches a click listener carrying each child's index.
    updateChildren();
  }
  
  private int getItemWidth()
  {
    return getContext().getResources().getDimensionPixelOffset(DimenRes.barWidth);
  }
  
  public final void setItems(List paramList)
  {
    // A null or empty list is ignored and the current tabs stay.
    if ((paramList == null) || (paramList.size() <= 0)) {
      return;
    }
    removeAllViews();
    this.items = paramList;
    Iterator it = this.items.iterator();
    while (it.hasNext())
    {
      // Each item is cast to String, so the list must hold only strings.
      String str = (String)it.next();
      TextView localTextView = new IndicatorTextView(this, getContext());
      LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
      // The height stays MATCH_PARENT; the width becomes the per-column share.
      localLayoutParams.width = (getItemWidth() / this.columnCount);
      
      localTextView.setText(str);
      localTextView.setGravity(Gravity.CENTER);
      localTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
      
      localTextView.setTextColor(Color.WHITE);
      localTextView.setLayoutParams(localLayoutParams);
      // New tabs start with the unselected look until updateTabScale enlarges one.
      localTextView.setScaleX(this.unselectedScale);
      localTextView.setScaleY(this.unselectedScale);
      localTextView.setAlpha(0.5F);
      localTextView.setContentDescription(str);
      addView(localTextView);
    }
    updateChildren();
  }
  
  public final void resetColumns()
  {
    // Only tabs built afterwards use the new count; existing children keep their width.
    this.columnCount = 3;
  }
  
  public final void setListener(PageSelectListener paramPageSelectListener)
  {
    this.listener = paramPageSelectListener;
  }
  
  public final void setViewPager(ViewPager paramViewPager)
  {
    this.viewPager = paramViewPager;
    // setOnPageChangeListener replaces any listener previously set on the pager.
    this.viewPager.setOnPageChangeListener(new IndicatorPageListener(this));
    this.viewPager.setCurrentItem(0);
  }
  
  // Blends scale and alpha between the tab at the given position and the next one
  void updateTabScale(int paramInt, float paramFloat)
  {
    if (this.viewPager != null)
    {
      // While scrolling is idle, the tab at the old position is reset to the unselected look.
      if (this.scrollState == ViewPager.SCROLL_STATE_IDLE)
      {
        View localView1 = getChildAt(this.selectedPosition);
        if ((localView1 != null) && ((localView1 instanceof TextView)))
        {
          ((TextView)localView1).setScaleX(this.unselectedScale);
          ((TextView)localView1).setScaleY(this.unselectedScale);
          ((TextView)localView1).setAlpha(0.5F);
        }
      }
      // getChildAt returns null past the last tab, so at the last position there is no next tab to
      // grow.
      View localView2 = getChildAt(paramInt + 1);
      if ((localView2 != null) && ((localView2 instanceof TextView)))
      {
        // The next tab grows with the offset: with unselectedScale 0.65 and offset 0.4, its scale
        // is 0.35 * 0.4 + 0.65 = 0.79 and its alpha 0.7.
        float f1 = (1.0F - this.unselectedScale) * paramFloat + this.unselectedScale;
        ((TextView)localView2).setScaleX(f1);
        ((TextView)localView2).setScaleY(f1);
        ((TextView)localView2).setAlpha(0.5F + 0.5F * paramFloat);
      }
      View localView3 = getChildAt(paramInt);
      if ((localView3 != null) && ((localView3 instanceof TextView)))
      {
        // The current tab shrinks in step: offset 0.4 gives 1 - 0.14 = 0.86 and alpha 0.8, and at
        // offset 0 it is full size and opaque.
        float f2 = 1.0F - (1.0F - this.unselectedScale) * paramFloat;
        ((TextView)localView3).setScaleX(f2);
        ((TextView)localView3).setScaleY(f2);
        ((TextView)localView3).setAlpha(1.0F - 0.5F * paramFloat);
      }
    }
    // Recorded even without a ViewPager, for the idle reset on the next call.
    this.selectedPosition = paramInt;
  }
  
  private void updateChildren()
  {
    int i = getChildCount();
    for (int j = 0; j < i; j++)
    {
      View localView = getChildAt(j);
      // A new listener per child carrying its index; this reruns after each change of children.
      localView.setOnClickListener(new TabClickListener(this, j));
    }
  }
}
