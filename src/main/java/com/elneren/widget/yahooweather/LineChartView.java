/*
 * Draws the highs and the lows as two polylines on a shared scale, from the lowest low to the
 * highest high, with a dot and a label at each point. setData and setUnit only store their values
 * and invalidate. onDraw computes the scale from the current size and hands it to drawLine for
 * each series.
 */
package com.elneren.widget.yahooweather;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The forecast chart: the daily highs and lows as two lines, each point labelled with its
 * temperature.
 */
public final class LineChartView extends View {
    /**
     * Empty until setData is called, so onDraw draws nothing.
     */
    int[] high = new int[0];
    int[] low = new int[0];
    String unit = "";
    private final Paint highPaint = linePaint(Color.rgb(255, 167, 38));
    private final Paint lowPaint = linePaint(Color.rgb(79, 195, 247));
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Sets the text to 12sp, which follows the user's font size setting.
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    private static Paint linePaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStrokeWidth(4f);
        return paint;
    }

    /** The highs and lows of the days, in order. */
    public void setData(int[] high, int[] low) {
        this.high = high;
        this.low = low;
        invalidate();
    }

    public void setUnit(String unit) {
        this.unit = unit;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // When the lengths differ, only as many days as the shorter array holds are drawn.
        int count = Math.min(high.length, low.length);
        if (count == 0) {
            return;
        }
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        for (int i = 0; i < count; i++) {
            min = Math.min(min, low[i]);
            max = Math.max(max, high[i]);
        }
        float margin = textPaint.getTextSize() * 2;
        // A margin of two text heights at the top and bottom leaves room for the labels, and
        // Math.max avoids dividing by zero when all values are equal. For example, with height 300
        // and text size 20 the margin is 40; a range of 10 to 30 then gives a scale of 220 / 20 =
        // 11 pixels per degree.
        float scale = (getHeight() - 2 * margin) / Math.max(1, max - min);
        // Each day gets an equal-width column, and its point sits at the centre of that column.
        float step = getWidth() / (float) count;
        // The negative offset puts the high labels above their points, and the positive offset
        // puts the low labels below theirs.
        drawLine(canvas, high, count, min, scale, step, margin, highPaint, -textPaint.getTextSize() / 2);
        drawLine(canvas, low, count, min, scale, step, margin, lowPaint, textPaint.getTextSize() * 1.5f);
    }

    private void drawLine(Canvas canvas, int[] values, int count, int min, float scale, float step,
            float margin, Paint paint, float labelOffset) {
        float lastX = 0;
        float lastY = 0;
        for (int i = 0; i < count; i++) {
            float x = step * (i + 0.5f);
            // Screen y grows downward, so the minimum sits at the height minus the margin and
            // larger values rise above it. With the numbers above, 30 maps to 300 - 40 - 220 = 40.
            float y = getHeight() - margin - (values[i] - min) * scale;
            // Each segment joins a point to the previous one, so the first point has no segment.
            if (i > 0) {
                canvas.drawLine(lastX, lastY, x, y, paint);
            }
            canvas.drawCircle(x, y, 6f, paint);
            canvas.drawText(values[i] + unit, x, y + labelOffset, textPaint);
            lastX = x;
            lastY = y;
        }
    }
}
