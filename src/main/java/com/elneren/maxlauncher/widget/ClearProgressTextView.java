/*
 * Text view that draws a black percentage label over its normal text, centred horizontally in the
 * lower half of the view.
 */
package com.elneren.maxlauncher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class ClearProgressTextView extends TextView {
	private TextPaint textPaint = new TextPaint();
	/**
	 * Field initialisers run after the TextView constructor, so this reads the size set from XML
	 * attributes. Later setTextSize calls do not change the label.
	 */
	private int textSize = (int) getTextSize();
	private int percent;

	public ClearProgressTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int center_x = getWidth() / 2;
        int center_y = getHeight() / 2;
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.SANS_SERIF);
        // Starting at the centre minus half the measured width centres the label horizontally.
        int textWidth = (int)textPaint.measureText(percent+"%") ;
        // Puts the baseline half a text size below three quarters of the height. Example: height
        // 100 and text size 20 give 75 + 10 = 85.
        float baseLine = center_y*1.5f+0.5f*textSize;
        canvas.drawText(percent+"%",center_x-textWidth/2,baseLine,textPaint);
	}
}
