/*
 * An icon widget whose label is the memory in use, total minus available, computed in
 * getWidgetTitle. Its receiver is registered only while the widget is attached. On ACTION_UPDATE,
 * which CleanupWidgetHelper.startCleanup sends after a cleanup, the receiver recomputes the label.
 */
package com.elneren.lowidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;

import com.elneren.cleanupwidget.CleanupWidgetHelper;
import com.elneren.cleanupwidget.SizeFormatter;
import com.elneren.maxlauncher.R;
import com.elneren.maxlauncher.widget.LauncherWidget;

/**
 * The boost, an icon widget whose label is the memory in use, shown again on ACTION_UPDATE. A tap
 * has the launcher clean up as the cleaner does (CleanupWidgetTask), which then sends ACTION_UPDATE.
 */
public class BoostWidget extends LauncherWidget {
    public static final String ACTION_UPDATE = "com.elneren.maxlauncher.ACTION_LO_BOOST_CLEAR_UPDATA";

    /**
     * Registered without a handler, so it runs on the main thread and may set the label directly.
     */
    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            iconTextView.setText(getWidgetTitle());
        }
    };

    public BoostWidget(Context context) {
        super(context);
    }

    @Override
    public final String getWidgetTitle() {
        // getTotalMemory gives 0 when /proc/meminfo can't be read, so inUse is then negative: with
        // 1073741824 bytes available, the label shows "-1024 MB".
        long inUse = CleanupWidgetHelper.getTotalMemory() - CleanupWidgetHelper.getAvailableMemory(getContext());
        return getResources().getString(R.string.boost_widget_in_use, SizeFormatter.format(inUse));
    }

    @Override
    protected final void initViews() {
        super.initViews();
        // The icon takes the place of the icon space, at its size.
        Drawable icon = getResources().getDrawable(R.drawable.boost_widget_icon);
        // Copying the bounds of the current top drawable keeps the icon at the size laid out by
        // super.initViews, which runs first.
        icon.setBounds(iconTextView.getCompoundDrawables()[1].getBounds());
        iconTextView.setCompoundDrawables(null, icon, null, null);
        // The figure and "used" take two lines where one is too narrow for them.
        iconTextView.setSingleLine(false);
        iconTextView.setMaxLines(2);
        // The launcher, not the widget, handles the tap.
        setOnClickListener(launcher);
    }

    @Override
    public final void adjustIconSize() {
        // The icon is drawn by the label, at the icon space's size.
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach registers once and each detach unregisters, so the label updates only while
        // the widget is in a window.
        getContext().registerReceiver(updateReceiver, new IntentFilter(ACTION_UPDATE));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(updateReceiver);
    }
}
