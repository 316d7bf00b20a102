/*
 * Draws a shape filled with the builder's colour and puts either a bitmap or a line of text on
 * top, centred in the bounds. The constructor reads the builder's values once. draw fills the
 * shape through ShapeDrawable, strokes a border in a darker colour, then draws the content in
 * coordinates moved to the top-left of the bounds.
 */
package com.kk.handyswipe.pick.avatar;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;

/**
 * A colored shape showing either a centered text or a centered bitmap
 */
public final class LetterAvatarDrawable extends ShapeDrawable {

    private final RectShape shape;

    private final String text;
    private final int color;
    private final int height;
    private final int width;
    private final Paint borderPaint;
    private final Paint fillPaint;
    private final Paint textPaint;
    private final int borderWidth;
    private final int fontSize;
    private final float cornerRadius;
    private final BitmapDrawable image;

    LetterAvatarDrawable(AvatarBuilder builder) {
        super(builder.shape);

        // shape properties
        shape = builder.shape;
        height = builder.height;
        width = builder.width;
        cornerRadius = builder.cornerRadius;
        image = builder.image;

        // text and color
        text = builder.allCaps ? builder.text.toUpperCase() : builder.text;
        color = builder.color;

        // text paint settings
        fontSize = builder.fontSize;
        textPaint = new Paint();
        textPaint.setColor(builder.textColor);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(builder.bold);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(builder.typeface);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStrokeWidth(builder.borderWidth);

        // border paint settings
        borderWidth = builder.borderWidth;
        borderPaint = new Paint();
        // Each channel is scaled to 90% and truncated, so red 200 becomes 180; Color.rgb makes the
        // border fully opaque.
        borderPaint.setColor(Color.rgb(
                (int) (Color.red(color) * 0.9f),
                (int) (Color.green(color) * 0.9f),
                (int) (Color.blue(color) * 0.9f)));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);

        // getPaint() is the paint ShapeDrawable fills with, so the avatar colour set here is what
        // super.draw paints; the bitmap is drawn with it too.
        fillPaint = getPaint();
        fillPaint.setColor(color);
    }

    @Override
    public final void draw(Canvas canvas) {
        // The shape is filled first so that the border and the content are painted over it.
        super.draw(canvas);
        final Rect r = getBounds();

        // draw border
        if (borderWidth > 0) {
            RectF rect = new RectF(getBounds());
            // A stroke is centred on its path, so insetting by half the width keeps it inside the
            // bounds; integer division means a width of 5 insets by 2.
            rect.inset(borderWidth / 2, borderWidth / 2);

            // OvalShape and RoundRectShape both extend RectShape, so the subclasses are tested
            // before falling back to a plain rectangle.
            if (shape instanceof OvalShape) {
                canvas.drawOval(rect, borderPaint);
            } else if (shape instanceof RoundRectShape) {
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, borderPaint);
            } else {
                canvas.drawRect(rect, borderPaint);
            }
        }

        // Restoring to this count undoes the translate, so the caller's canvas is left as it was.
        final int count = canvas.save();
        canvas.translate(r.left, r.top);

        if (image != null && image.getBitmap() != null) {
            final int width = this.width < 0 ? r.width() : this.width;
            final int height = this.height < 0 ? r.height() : this.height;

            final Bitmap bitmap = image.getBitmap();
            final int bitmapWidth = bitmap.getWidth();
            final int bitmapHeight = bitmap.getHeight();

            // Each offset is half the spare space: a 100-wide box and a 60-wide bitmap give 20. A
            // bitmap larger than the box gets a negative offset and overflows evenly on both
            // sides.
            canvas.drawBitmap(bitmap, (width - bitmapWidth) / 2, (height - bitmapHeight) / 2, fillPaint);
        } else {
            // draw text
            final int width = this.width < 0 ? r.width() : this.width;
            final int height = this.height < 0 ? r.height() : this.height;
            // In a 120x80 box with no font size set, the text is 40 pixels.
            final int fontSize = this.fontSize < 0 ? (Math.min(width, height) / 2) : this.fontSize;

            textPaint.setTextSize(fontSize);
            // Ascent is negative, so with ascent -30 and descent 8 the baseline sits 11 below the
            // middle, which centres the glyph box vertically.
            canvas.drawText(text, width / 2, height / 2 - ((textPaint.descent() + textPaint.ascent()) / 2), textPaint);
        }

        canvas.restoreToCount(count);
    }

    @Override
    public final void setAlpha(int alpha) {
        // Alpha and the colour filter go to the text paint only; the fill and border paints keep
        // their own settings.
        textPaint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
        textPaint.setColorFilter(cf);
    }

    @Override
    public final int getOpacity() {
      return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final int getIntrinsicWidth() {
      // Returns -1 when no width was set, which Drawable treats as having no intrinsic size.
      return width;
    }

    @Override
    public final int getIntrinsicHeight() {
      return height;
    }

    /**
     * @return Start building a new LetterAvatarDrawable
     */
    public static ShapeChooser builder() {
      // The return type is ShapeChooser, so a caller reaches the make methods only after asCircle.
      return new AvatarBuilder();
    }
}
