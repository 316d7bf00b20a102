package com.kk.handyswipe.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.kk.handyswipe.ColorRes;
import com.kk.handyswipe.StyleableRes;

/**
 * A round button drawn behind its text: a filled circle plus a translucent ring that grows outward
 * while the button is pressed.
 */
public class CircleButton
  extends TextView
{
  private ObjectAnimator animator;
  private Paint fillPaint;
  private int normalColor = -16777216;
  private Paint strokePaint;
  private int ringRadius;
  private int pressedColor;
  private int radius;
  private int centerX;
  private int centerY;
  private float progress;
  private int strokeWidth;
  
  public CircleButton(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    initAttributes(paramContext, paramAttributeSet);
  }
  
  public CircleButton(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    initAttributes(paramContext, paramAttributeSet);
  }
  
  public void setPressed(boolean paramBoolean)
  {
    super.setPressed(paramBoolean);
    if (this.fillPaint != null) {
      this.fillPaint.setColor(paramBoolean ? this.pressedColor : this.normalColor);
    }
    if (paramBoolean)
    {
      // A press animates the ring offset from its current value up to strokeWidth. A release
      // animates it from strokeWidth back to 0.
      this.animator.setFloatValues(this.progress, this.strokeWidth);
      this.animator.start();
    }
    else
    {
      this.animator.setFloatValues(this.strokeWidth, 0.0F);
      this.animator.start();
    }
  }
  
  // Target of the "animationProgress" animator
  public void setAnimationProgress(float paramFloat)
  {
    this.progress = paramFloat;
    invalidate();
  }
  
  protected void onDraw(Canvas paramCanvas)
  {
    // The ring is drawn before the fill so that the fill covers its inner part. The text is drawn
    // last, on top of both.
    paramCanvas.drawCircle(this.centerX, this.centerY, this.ringRadius + this.progress, this.strokePaint);
    paramCanvas.drawCircle(this.centerX, this.centerY, this.radius - this.strokeWidth, this.fillPaint);
    super.onDraw(paramCanvas);
  }
  
  protected void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
    this.centerX = (paramInt1 / 2);
    this.centerY = (paramInt2 / 2);
    // Example: a 100x80 px view with strokeWidth 8 gives radius 40, ringRadius 28 and a fill
    // radius of 32. At full progress the ring sits at 36, and its 8 px stroke reaches 40, the
    // nearer edge.
    this.radius = (Math.min(paramInt1, paramInt2) / 2);
    this.ringRadius = (this.radius - this.strokeWidth - this.strokeWidth / 2);
  }
  
  private void applyColor(int paramInt)
  {
    this.normalColor = paramInt;
    // The pressed colour raises each RGB channel by 10, capped at 255, and keeps alpha. For
    // example, (200, 250, 100) becomes (210, 255, 110).
    this.pressedColor = Color.argb(Math.min(255, Color.alpha(paramInt)), Math.min(255, Color.red(paramInt) + 10), Math.min(255, Color.green(paramInt) + 10), Math.min(255, Color.blue(paramInt) + 10));
    
    this.fillPaint.setColor(this.normalColor);
    this.strokePaint.setColor(this.normalColor);
    // This must follow setColor, because setColor also sets alpha. It keeps the ring translucent
    // in every colour.
    this.strokePaint.setAlpha(75);
    invalidate();
  }
  
  private void initAttributes(Context paramContext, AttributeSet paramAttributeSet)
  {
    int i = -16777216;
    setFocusable(true);
    setClickable(true);
    this.fillPaint = new Paint(1);
    this.fillPaint.setStyle(Paint.Style.FILL);
    this.strokePaint = new Paint(1);
    this.strokePaint.setStyle(Paint.Style.STROKE);
    // The default ring width is 4 dp converted to pixels. An XML strokeWidth attribute replaces
    // it.
    this.strokeWidth = ((int)TypedValue.applyDimension(1, 4.0F, getResources().getDisplayMetrics()));
    if (paramAttributeSet != null)
    {
      TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, StyleableRes.CircleButton);
      i = localTypedArray.getColor(StyleableRes.CircleButton_color, -16777216);
      this.strokeWidth = ((int)localTypedArray.getDimension(StyleableRes.CircleButton_strokeWidth, this.strokeWidth));
      localTypedArray.recycle();
    }
    applyColor(i);
    this.strokePaint.setStrokeWidth(this.strokeWidth);
    int j = getResources().getInteger(17694720);
    // The property name must match setAnimationProgress, which the animator calls by name. The two
    // 0 values are placeholders that setPressed replaces.
    this.animator = ObjectAnimator.ofFloat(this, "animationProgress", new float[] { 0.0F, 0.0F });
    this.animator.setDuration(j);
  }
  
  public void setSelected(boolean paramBoolean)
  {
    super.setSelected(paramBoolean);
    if (paramBoolean) {
      // This replaces both the normal and pressed colours, so later presses use the new palette.
      applyColor(getResources().getColor(ColorRes.selectedColor));
    } else {
      applyColor(getResources().getColor(ColorRes.normalColor));
    }
  }
}
