/*
 * Draws a round button behind its text: a filled circle inset by the stroke width, and a
 * translucent outer ring whose radius grows by up to one stroke width while pressed.
 * initAttributes sets up the paints, the stroke width and an ObjectAnimator. setPressed drives the
 * animator, which calls setAnimationProgress to store the ring offset and redraw. setSelected
 * swaps between two resource colors through applyColor.
 */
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

public class CircleButton
  extends TextView
{
  /**
   * Its start and end values are set again on each change of pressed state before it starts.
   */
  private ObjectAnimator animator;
  private Paint fillPaint;
  private int normalColor = Color.BLACK;
  private Paint strokePaint;
  private int ringRadius;
  /**
   * The normal color with each RGB channel raised by 10 and capped at 255, recomputed by
   * applyColor.
   */
  private int pressedColor;
  private int radius;
  private int centerX;
  private int centerY;
  /**
   * Extra ring radius in pixels, running between 0 and strokeWidth as the animator moves.
   */
  private float progress;
  private int strokeWidth;
  
  public CircleButton(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initAttributes(context, attrs);
  }
  
  public CircleButton(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    initAttributes(context, attrs);
  }
  
  public void setPressed(boolean pressed)
  {
    super.setPressed(pressed);
    // fillPaint is null until initAttributes has run, so the color switch is skipped before then.
    if (this.fillPaint != null) {
      this.fillPaint.setColor(pressed ? this.pressedColor : this.normalColor);
    }
    if (pressed)
    {
      // Starting from the current progress lets a press that interrupts the release animation grow
      // the ring from where it is, not from zero.
      this.animator.setFloatValues(this.progress, this.strokeWidth);
      this.animator.start();
    }
    else
    {
      // On release the ring shrinks from the full stroke width back to 0.
      this.animator.setFloatValues(this.strokeWidth, 0.0F);
      this.animator.start();
    }
  }
  
  // Target of the "animationProgress" animator
  public void setAnimationProgress(float progress)
  {
    this.progress = progress;
    invalidate();
  }
  
  protected void onDraw(Canvas canvas)
  {
    // The ring radius is ringRadius plus progress: with radius 40 and strokeWidth 4 it moves from
    // 34 to 38, while the fill circle stays at 36.
    canvas.drawCircle(this.centerX, this.centerY, this.ringRadius + this.progress, this.strokePaint);
    canvas.drawCircle(this.centerX, this.centerY, this.radius - this.strokeWidth, this.fillPaint);
    super.onDraw(canvas);
  }
  
  protected void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    super.onSizeChanged(w, h, oldw, oldh);
    this.centerX = (w / 2);
    this.centerY = (h / 2);
    // Example: a 100x80 view gives center (50, 40) and radius 40, and with strokeWidth 4
    // ringRadius is 40 - 4 - 2 = 34.
    this.radius = (Math.min(w, h) / 2);
    this.ringRadius = (this.radius - this.strokeWidth - this.strokeWidth / 2);
  }
  
  private void applyColor(int color)
  {
    this.normalColor = color;
    // Example: 0xFF204060 becomes alpha 255 with channels 42, 74 and 106; any channel already at
    // 246 or more ends at 255.
    this.pressedColor = Color.argb(Math.min(255, Color.alpha(color)), Math.min(255, Color.red(color) + 10), Math.min(255, Color.green(color) + 10), Math.min(255, Color.blue(color) + 10));
    
    this.fillPaint.setColor(this.normalColor);
    this.strokePaint.setColor(this.normalColor);
    // Alpha is set after setColor because setColor also replaces the paint's alpha with the
    // color's own.
    this.strokePaint.setAlpha(75);
    invalidate();
  }
  
  private void initAttributes(Context context, AttributeSet attrs)
  {
    int color = Color.BLACK;
    setFocusable(true);
    setClickable(true);
    this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    this.fillPaint.setStyle(Paint.Style.FILL);
    this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    this.strokePaint.setStyle(Paint.Style.STROKE);
    // Default stroke of 4dp converted to pixels, replaced by the strokeWidth attribute when one is
    // given.
    this.strokeWidth = ((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0F, getResources().getDisplayMetrics()));
    if (attrs != null)
    {
      TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.CircleButton);
      color = typedArray.getColor(StyleableRes.CircleButton_color, Color.BLACK);
      this.strokeWidth = ((int)typedArray.getDimension(StyleableRes.CircleButton_strokeWidth, this.strokeWidth));
      typedArray.recycle();
    }
    applyColor(color);
    // Applied after the attribute read so the stroke paint matches the final width.
    this.strokePaint.setStrokeWidth(this.strokeWidth);
    int duration = getResources().getInteger(android.R.integer.config_shortAnimTime);
    // The animator finds setAnimationProgress through the property name; setPressed overwrites the
    // initial 0 to 0 range before each start.
    this.animator = ObjectAnimator.ofFloat(this, "animationProgress", new float[] { 0.0F, 0.0F });
    this.animator.setDuration(duration);
  }
  
  public void setSelected(boolean selected)
  {
    super.setSelected(selected);
    if (selected) {
      // Recolors both paints and recomputes the pressed shade through applyColor.
      applyColor(getResources().getColor(ColorRes.selectedColor));
    } else {
      applyColor(getResources().getColor(ColorRes.normalColor));
    }
  }
}
