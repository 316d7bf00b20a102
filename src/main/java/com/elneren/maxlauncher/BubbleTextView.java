package com.elneren.maxlauncher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * An icon with its label under it.
 */
public class BubbleTextView extends TextView {
    /** Unread notifications of the icon's app, shown in a badge while above 0. */
    int unreadCount;
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows a shortcut's icon and title; the shortcut becomes the tag. */
    public void applyFromShortcutInfo(ShortcutInfo info, IconCache iconCache) {
        int size = getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        Drawable icon = new BitmapDrawable(getResources(), info.getIcon(iconCache));
        icon.setBounds(0, 0, size, size);
        setCompoundDrawables(null, icon, null, null);
        setText(info.title);
        setTag(info);
    }

    public void setUnreadCount(int count) {
        if (unreadCount != count) {
            unreadCount = count;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (unreadCount > 0) {
            // A red disc with the count in white, at the top right corner.
            float radius = getTextSize();
            float x = getScrollX() + getWidth() - radius;
            badgePaint.setColor(Color.RED);
            canvas.drawCircle(x, radius, radius, badgePaint);
            badgePaint.setColor(Color.WHITE);
            badgePaint.setTextSize(getTextSize());
            badgePaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(String.valueOf(unreadCount), x, radius - (badgePaint.ascent()
                    + badgePaint.descent()) / 2, badgePaint);
        }
    }
}
