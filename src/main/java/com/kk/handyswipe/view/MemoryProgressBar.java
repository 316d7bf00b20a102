/*
 * Draws a circular progress indicator. It draws a full ring in ringColor, then an arc or pie slice
 * in progressColor that starts at the top and sweeps clockwise in proportion to progress out of
 * maxProgress. In draw style 0 it also shows the percentage as centered text. Colors, sizes, the
 * maximum, text visibility and style come from XML attributes with defaults, and setProgress
 * stores a clamped value and schedules a redraw.
 */
package com.kk.handyswipe.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.kk.handyswipe.StyleableRes;

public class MemoryProgressBar
  extends View
{
  private RectF arcBounds;
  /**
   * 270 degrees on the canvas is the 12 o'clock position, so the sweep begins at the top.
   */
  private final float startAngle = 270.0F;
  private Paint paint;
  private int ringColor;
  private int progressColor;
  private int textColor;
  private float textSize;
  private float ringWidth;
  private int maxProgress;
  private boolean showText;
  /**
   * 0 draws a stroked arc with text, 1 draws a filled pie slice without text, and other values
   * draw only the ring.
   */
  private int drawStyle;
  private int progress;
  
  public MemoryProgressBar(Context context)
  {
    this(context, null);
  }
  
  public MemoryProgressBar(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }
  
  public MemoryProgressBar(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    this.paint = new Paint();
    TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.MemoryProgressBar);
    this.ringColor = typedArray.getColor(StyleableRes.MemoryProgressBar_ringColor, Color.RED);
    this.progressColor = typedArray.getColor(StyleableRes.MemoryProgressBar_progressColor, Color.GREEN);
    this.textColor = typedArray.getColor(StyleableRes.MemoryProgressBar_textColor, Color.GREEN);
    this.textSize = typedArray.getDimension(StyleableRes.MemoryProgressBar_textSize, 15.0F);
    this.ringWidth = typedArray.getDimension(StyleableRes.MemoryProgressBar_ringWidth, 5.0F);
    this.maxProgress = typedArray.getInteger(StyleableRes.MemoryProgressBar_maxProgress, 100);
    this.showText = typedArray.getBoolean(StyleableRes.MemoryProgressBar_showText, true);
    this.drawStyle = typedArray.getInt(StyleableRes.MemoryProgressBar_drawStyle, 0);
    typedArray.recycle();
  }
  
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    int center = getWidth() / 2;
    // Half the stroke is subtracted so the ring stays inside the view: width 200 and ringWidth 10
    // give center 100 and radius 95, with the stroke spanning 90 to 100. Half the width is used
    // for both x and y.
    int radius = (int)(center - this.ringWidth / 2.0F);
    
    // One Paint is reused for ring, text and arc, so each part sets the style, width and color it
    // needs.
    this.paint.setColor(this.ringColor);
    this.paint.setStyle(Paint.Style.STROKE);
    this.paint.setStrokeWidth(this.ringWidth);
    this.paint.setAntiAlias(true);
    canvas.drawCircle(center, center, radius, this.paint);
    this.paint.setStrokeWidth(0.0F);
    this.paint.setColor(this.textColor);
    this.paint.setTextSize(this.textSize);
    this.paint.setStyle(Paint.Style.FILL);
    // Integer math: progress 37 of 100 gives 37%, while 2 of 300 gives 0, which hides the text.
    int percent = this.progress * 100 / this.maxProgress;
    float textWidth = this.paint.measureText(new StringBuilder(String.valueOf(percent)).append("%").toString());
    if ((this.showText) && (percent != 0) && (this.drawStyle == 0)) {
      // The text is centered horizontally by its measured width, and the baseline sits half the
      // text size below center.
      canvas.drawText(new StringBuilder(String.valueOf(percent)).append("%").toString(), 
        center - textWidth / 2.0F, center + this.textSize / 2.0F, this.paint);
    }
    this.paint.setStrokeWidth(this.ringWidth);
    this.paint.setColor(this.progressColor);
    // The bounds are computed on the first draw and reused afterwards.
    if (this.arcBounds == null) {
      this.arcBounds = new RectF(center - radius, center - radius, center + radius, center + radius);
    }
    switch (this.drawStyle)
    {
    case 0: 
      this.paint.setStyle(Paint.Style.STROKE);
      // The sweep is integer math too: 37 of 100 gives 37 * 360 / 100 = 133 degrees.
      canvas.drawArc(this.arcBounds, this.startAngle, this.progress * 360 / this.maxProgress, false, this.paint);
      break;
    case 1: 
      this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
      // With useCenter true the arc closes back to the center as a wedge; zero progress draws
      // nothing.
      if (this.progress != 0) {
        canvas.drawArc(this.arcBounds, this.startAngle, this.progress * 360 / this.maxProgress, true, this.paint);
      }
      break;
    }
  }
  
  /**
   * postInvalidate lets this be called from threads other than the UI thread.
   */
  public final synchronized void setProgress(int progress)
  {
    if (progress < 0) {
      throw new IllegalArgumentException("progress not less than 0");
    }
    // Values above the maximum are clamped, so 150 with maxProgress 100 shows 100%.
    if (progress > this.maxProgress) {
      progress = this.maxProgress;
    }
    if (progress <= this.maxProgress)
    {
      this.progress = progress;
      postInvalidate();
    }
  }
}
