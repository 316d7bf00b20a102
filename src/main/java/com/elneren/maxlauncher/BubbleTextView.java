package com.elneren.maxlauncher;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * An icon with its label under it.
 */
public class BubbleTextView extends TextView {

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
}
