/*
 * The constructor casts its context to Launcher, then calls initViews and adjustIconSize in that
 * order. Both are overridable, so a subclass's versions run before the subclass's own field
 * initializers and constructor body. getWidgetTitle is called inside initViews, so the same holds
 * for it. Subclasses override initViews, call the base version first, then add icon views that
 * adjustIconSize sizes.
 */
package com.elneren.maxlauncher.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elneren.maxlauncher.Launcher;
import com.elneren.maxlauncher.R;

/**
 * Base of the launcher's one-cell widgets that look like a desktop icon: a label (the widget's
 * title) under an icon-sized space, over which a subclass lays its own icon views in initViews.
 * Its context must be the Launcher.
 */
public abstract class LauncherWidget extends FrameLayout {
    public final Launcher launcher;
    /** The label with the icon space as its top drawable. */
    protected TextView iconTextView;
    /** The view that takes the widget's taps. */
    protected FrameLayout clickableView;

    public LauncherWidget(Context context) {
        super(context);
        // Any other context throws ClassCastException here.
        launcher = (Launcher) context;
        initViews();
        adjustIconSize();
    }

    public abstract String getWidgetTitle();

    /** Makes the label; subclasses add their views after calling this. */
    protected void initViews() {
        // The view is inflated without being attached, so it gets layout parameters from this
        // layout and the addView below adds it once.
        iconTextView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.application, this, false);
        int size = getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        // A ColorDrawable has no intrinsic size, so its bounds are set to the icon size.
        // setCompoundDrawables uses those bounds, which reserves an icon-sized space above the
        // label.
        Drawable space = new ColorDrawable(Color.TRANSPARENT);
        space.setBounds(0, 0, size, size);
        iconTextView.setCompoundDrawables(null, space, null, null);
        iconTextView.setText(getWidgetTitle());
        addView(iconTextView);
    }

    /** Fits the subclass's icon views to the icon space. */
    public abstract void adjustIconSize();
}
