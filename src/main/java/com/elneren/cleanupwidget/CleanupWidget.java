/*
 * An icon widget titled from a string resource. Its icon replaces the label's top drawable, and
 * its taps go to the launcher, which is set as its click listener.
 */
package com.elneren.cleanupwidget;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.elneren.maxlauncher.R;
import com.elneren.maxlauncher.widget.LauncherWidget;

/**
 * The cleaner, an icon widget: a tap has the launcher clean up (CleanupWidgetTask).
 */
public class CleanupWidget extends LauncherWidget {

    public CleanupWidget(Context context) {
        super(context);
    }

    @Override
    public final String getWidgetTitle() {
        return getResources().getString(R.string.cleanup_widget);
    }

    @Override
    protected final void initViews() {
        super.initViews();
        // The icon takes the place of the icon space, at its size.
        Drawable icon = getResources().getDrawable(R.drawable.cleanup_widget_icon);
        // Copying the bounds of the current top drawable keeps the new icon at the size that
        // super.initViews laid out. super.initViews must therefore run first, so that this
        // drawable exists.
        icon.setBounds(iconTextView.getCompoundDrawables()[1].getBounds());
        iconTextView.setCompoundDrawables(null, icon, null, null);
        // The launcher, not the widget, handles the tap.
        setOnClickListener(launcher);
    }

    @Override
    public final void adjustIconSize() {
        // The icon is drawn by the label, at the icon space's size.
    }
}
