package com.elneren.maxlauncher;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;

/**
 * An app's icon on a page of the drawer, with its label as the settings say.
 */
public class PagedViewIcon extends TextView {

    public PagedViewIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows an app of a pane; the app becomes the tag. */
    public void applyFromAppInfo(AppInfo info, PagedView pane) {
        int size = getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        Drawable icon = new BitmapDrawable(getResources(), info.iconBitmap);
        icon.setBounds(0, 0, size, size);
        setCompoundDrawables(null, icon, null, null);
        setText(SettingsPrefs.isShowLabels(getContext()) ? info.title : null);
        setTag(info);
    }
}
